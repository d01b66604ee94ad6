#!/usr/bin/env bash
# Android build step, run by Maven before javac: unpacks the .aar libraries that
# maven-dependency-plugin copied to target/aar (their classes go to target/classes), compiles the
# app's and the libraries' resources with aapt into target/resources.ap_ and R.java, and tells
# Robolectric where the manifest and resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"
RES=() PKGS=()
for aar in "$T"/aar/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; }
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.bellalor.sound.playharmonium.amazingindianmusicinstrument
PROPS
