#!/usr/bin/env bash
# Android resources without the Android Gradle plugin: puts the classes of every unpacked AAR on the
# class path (target/classes), runs Debian's aapt over the app's, the stand-ins' and the AARs' res/
# to make R and the resource apk, and tells Robolectric where that apk is.
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
resources=(-S "$root/src/main/res")
[ -d "$root/stubs/res" ] && resources+=(-S "$root/stubs/res")
packages=com.mrxmgd.baselib
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || (mkdir "$aar" && cd "$aar" && jar xf "$file")
  [ -f "$aar/classes.jar" ] && (cd "$target/classes" && jar xf "$aar/classes.jar")
  [ -d "$aar/res" ] || continue
  resources+=(-S "$aar/res")
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
done
rm -rf "$target/classes/META-INF"

aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  "${resources[@]}" --extra-packages "$packages" -I "$framework" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.mitavel.wallet
PROPS
