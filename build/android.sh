#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files (classes into target/classes), then links src/main/res with the AARs' res/ through Debian's aapt (against framework-res.apk), writes R for
# the app and for each library package, and the APK and test_config.properties that Robolectric reads.
set -euo pipefail
base=$1 out=$2 framework=$3
aars=$out/aars
# (an unpack of an older form of this script is done again)
[ -f "$aars/.group-names" ] || { rm -rf "$aars"; mkdir -p "$aars"; touch "$aars/.group-names"; }
for aar in "$out"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  if [ ! -d "$aars/$name" ] || [ "$aar" -nt "$aars/$name" ]; then
    rm -rf "$aars/$name"; mkdir -p "$aars/$name"
    unzip -qq -o "$aar" -d "$aars/$name" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'assets/*' 2>/dev/null || true
    # aapt 1 reads neither <id> tags nor an attribute named twice in one declare-styleable: write them its way.
    for values in "$aars/$name"/res/values*/*.xml; do
      [ -f "$values" ] && python3 - "$values" <<'PY'
import re, sys
path = sys.argv[1]
text = open(path, encoding="utf-8").read()
text = re.sub(r"<id (name=\"[^\"]*\")\s*/>", r'<item type="id" \1/>', text)
def dedupe(m):
    seen = set()
    def one(a):
        name = re.search(r'name="([^"]*)"', a.group(0)).group(1)
        if name in seen:
            return ""
        seen.add(name)
        return a.group(0)
    return re.sub(r"<attr [^>]*?(?:/>|>.*?</attr>)", one, m.group(0), flags=re.S)
text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
text = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r"<attr \1", text)
open(path, "w", encoding="utf-8").write(text)
PY
    done
    # ids that a layout names before the layout that declares them is read
    [ -d "$aars/$name/res/layout" ] && python3 - "$aars/$name/res" <<'PY'
import glob, os, re, sys
res = sys.argv[1]
text = lambda pattern: "".join(open(f, encoding="utf-8").read() for f in glob.glob(os.path.join(res, pattern)))
declared = set(re.findall(r'type="id" name="([^"]+)"', text("values*/*.xml")))
named = set(re.findall(r"@\+id/(\w+)", text("layout*/*.xml"))) - declared
with open(os.path.join(res, "values", "aapt1_ids.xml") if os.path.isdir(os.path.join(res, "values")) else os.devnull, "w") as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n' % "".join('    <item type="id" name="%s"/>\n' % n for n in sorted(named)))
PY
    for jar in "$aars/$name"/classes.jar "$aars/$name"/libs/*.jar; do
      [ ! -f "$jar" ] || unzip -qq -o "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d "$out/classes" || [ $? -eq 11 ]
    done
  fi
done
# aapt 1 has no navigation type: the graphs are linked as xml, and R.navigation names the same ids.
rm -rf "$out/res-app"; cp -r "$base/src/main/res" "$out/res-app"
if [ -d "$out/res-app/navigation" ]; then
  mkdir -p "$out/res-app/xml"
  for graph in "$out/res-app/navigation"/*.xml; do [ ! -f "$graph" ] || mv "$graph" "$out/res-app/xml/"; done
  rm -rf "$out/res-app/navigation"
  grep -rl '@navigation/' "$out/res-app" | xargs -r sed -i 's#@navigation/#@xml/#g' || true
fi
res_args=(-S "$out/res-app" -S "$base/stubs/res")
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 knows the framework of API 29: resources for newer platforms are left out of the link.
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
    res_args+=(-S "$dir/res")
  fi
done
# the packages of the stand-ins' resources (stubs/res) get an R too
packages+=($(cat "$base/stubs/res-packages.txt"))
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'ir.mimelin.android' | paste -sd: -)
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" -J "$out/generated-sources/r" --extra-packages "$extra" \
  -F "$out/resources.ap_"
graphs=$(ls "$base/src/main/res/navigation" 2>/dev/null | sed -n 's/\.xml$//p' || true)
if [ -n "$graphs" ]; then
  r=$out/generated-sources/r/ir/mimelin/android/R.java
  { sed '$d' "$r"; echo "    public static final class navigation {"
    for g in $graphs; do echo "        public static final int $g=xml.$g;"; done
    echo "    }"; echo "}"; } > "$r.new" && mv "$r.new" "$r"
fi
# The app's R.string is the table that src/main/java/ir/mimelin/android/R$string.java also holds (same ids,
# fixed by res/values/public.xml): the generated one is the one that is built.
cfg=$out/robolectric-config/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=ir.mimelin.android
CFG
