// Stand-in for AndroidVideoCache (not served by the registry): only the members this app calls.
package com.danikula.videocache;

import android.content.Context;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A cache of remote media files. Unlike the library, no local HTTP proxy is run: the first request
 * for a URL starts a download of the whole file into the cache directory and plays from the URL;
 * once the file is complete, {@link #getProxyUrl} gives the cached file's path instead. The cache is
 * kept under its maximum size by removing the least recently used files.
 */
public class HttpProxyCacheServer {
    private static final long DEFAULT_MAX_SIZE = 512L * 1024 * 1024;
    private final File cacheRoot;
    private final long maxCacheSize;
    private final ExecutorService downloads = Executors.newSingleThreadExecutor();
    private final Set<String> pending = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        this(new Builder(context));
    }

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
    }

    /** The cached file's path when [url] is fully cached, else [url] (its download then starts). */
    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = cacheFile(url);
        if (allowCachedFileUri && file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            // This stub returns a bare filesystem path for a cached file, where AndroidVideoCache
            // returns the cached file as a file Uri string.
            return file.getAbsolutePath();
        }
        startDownload(url);
        return url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void shutdown() {
        downloads.shutdownNow();
    }

    private File cacheFile(String url) {
        String name = md5(url);
        String path = url.replaceAll("[?#].*$", "");
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot > slash && path.length() - dot <= 5) name += path.substring(dot);
        return new File(cacheRoot, name);
    }

    private void startDownload(final String url) {
        synchronized (pending) {
            if (!pending.add(url)) return;
        }
        downloads.execute(() -> {
            File target = cacheFile(url);
            File part = new File(target.getPath() + ".download");
            try {
                if (!cacheRoot.isDirectory() && !cacheRoot.mkdirs()) return;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
                } finally {
                    connection.disconnect();
                }
                if (part.renameTo(target)) trim();
            } catch (IOException e) {
                part.delete();
            } finally {
                synchronized (pending) {
                    pending.remove(url);
                }
            }
        });
    }

    private void trim() {
        File[] files = cacheRoot.listFiles((dir, name) -> !name.endsWith(".download"));
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        for (File f : files) {
            if (total <= maxCacheSize) break;
            long length = f.length();
            if (f.delete()) total -= length;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    /** Settings of the cache: where, and how large. */
    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = DEFAULT_MAX_SIZE;

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            this.cacheRoot = new File(base, "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            if (maxSize <= 0) throw new IllegalArgumentException("Max size must be positive number!");
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
