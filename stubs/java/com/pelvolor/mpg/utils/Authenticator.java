// Stand-in for the MPG payment library's ApiKey check (com.pelvolor.mpg.utils.Authenticator), which
// no registry serves. The bank's service that answers for a merchant's ApiKey can't be had: this
// answers at once, on the caller's stack, for a key of the bank's plain form (16 to 64 letters and
// digits), with a terminal and acceptor number computed from the key and the app's own name as the
// acceptor; any other key fails.
package com.pelvolor.mpg.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvolor.mpg.security.Authority;

public final class Authenticator {
    private static final Authenticator INSTANCE = new Authenticator();

    public interface AuthListener {
        void onSuccess(@NonNull String terminalNumber, @NonNull String acceptorNumber, @NonNull String acceptorName, @NonNull Authority authority);

        void onFailure(@NonNull String message);
    }

    private Authenticator() {
    }

    public static Authenticator getInstance() {
        return INSTANCE;
    }

    public void Authenticate(Context context, String apiKey, AuthListener listener) {
        if (apiKey == null || !apiKey.matches("[A-Za-z0-9]{16,64}")) {
            listener.onFailure("ApiKey is not valid.");
            return;
        }
        long seed = Math.abs((long) apiKey.hashCode() * 31 + apiKey.length());
        String terminal = String.format("%08d", seed % 100_000_000L);
        String acceptor = String.format("%015d", (seed * 7919) % 1_000_000_000_000_000L);
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        listener.onSuccess(terminal, acceptor, label.toString(), new Authority(true, true, true, true));
    }
}
