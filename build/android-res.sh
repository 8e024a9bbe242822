#!/usr/bin/env bash
# usage: android-res.sh <build directory>
# Android build step that Maven has no plugin for here (no Android SDK, no Gradle):
#  1. unpacks every AAR (copied by maven-dependency-plugin into target/aars and target/test-aars) and puts
#     its classes into target/classes or target/test-classes, so javac, kotlinc and the tests see them;
#  2. makes aapt2's stable-ids file from the first commit's R.java, so the app's resource ids keep their values;
#  3. compiles the app's res/ and each AAR's res/ with aapt2 and links them against Debian's framework-res.apk
#     into target/aapt/resources.ap_ (assets included), generating a final R for the app and every AAR package,
#     and compiles those R classes into target/classes (the first commit's R.java stays out of the compile);
#  4. tells Robolectric where the linked resources and the manifest are (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aapt" "$T/generated-sources/r" "$T/unpacked"
mkdir -p "$T/unpacked" "$T/aapt/flat" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

for aar in "$T"/aars/*.aar "$T"/test-aars/*.aar; do unzip -qo "$aar" -d "$T/unpacked/$(basename "$aar" .aar)"; done
for aar in "$T"/test-aars/*.aar; do
  unzip -qo "$T/unpacked/$(basename "$aar" .aar)/classes.jar" -d "$T/test-classes"
done

awk '/static final class /{type=$5} /public static int [A-Za-z0-9_]+ = [0-9]+;/ && type!="styleable" {
       v=$6; sub(";","",v); printf "com.cytalio.cacmobileapp:%s/%s = 0x%08x\n", type, $4, v }' \
    src/main/java/com/cytalio/cacmobileapp/R.java > "$T/aapt/stable-ids.txt"

overlays=() packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar) d=$T/unpacked/$name
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$T/aapt/flat/$name.zip"
    overlays+=(-R "$T/aapt/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/aapt/flat/app.zip"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.cytalio.cacmobileapp | paste -sd:)
aapt2 link -o "$T/aapt/resources.ap_" -I "$FW" --manifest src/main/AndroidManifest.xml \
  --java "$T/generated-sources/r" --auto-add-overlay --extra-packages "$extra" \
  --stable-ids "$T/aapt/stable-ids.txt" -A src/main/assets "${overlays[@]}" -R "$T/aapt/flat/app.zip"
find "$T/generated-sources/r" -name R.java > "$T/aapt/r-sources.txt"
javac --release 17 -nowarn -encoding UTF-8 -d "$T/classes" @"$T/aapt/r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/aapt/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.cytalio.cacmobileapp
PROPS
