#!/usr/bin/env bash
# Run by Maven (generate-sources), after the AARs are copied to target/aars and target/test-aars.
# Maven puts no AAR on a class path, so this script:
#  1. unpacks each AAR and unzips its classes.jar into target/classes (target/test-classes for test AARs);
#  2. runs Debian's aapt over src/main/res and every AAR's res/ to make R (final ids) for the app and
#     each AAR's package, and the resource package Robolectric loads;
#  3. writes com/android/tools/test_config.properties, through which Robolectric finds that package.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || {
    echo "needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    [ -f "$aar" ] && { rm -rf "${aar%.aar}"; unzip -qo "$aar" -d "${aar%.aar}"; }
done
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/test-aars/*/; do
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/test-classes"
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.privilor.gym_manager
PROPS
