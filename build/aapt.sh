#!/usr/bin/env bash
# Android build steps Maven has no plugin for here: unpacks each AAR's classes onto the class path
# (target/classes; the test AARs' classes.jar beside them, for surefire), runs Debian's aapt over
# the app's and the AARs' resources to generate R for every package and the resource APK, and
# writes the config Robolectric reads that APK from.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/aapt
mkdir -p "$gen" "$target/classes" "$target/robolectric-config/com/android/tools"
res_args=()
packages=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
for file in "$target"/aar-test/*.aar; do
  unzip -p "$file" classes.jar > "${file%.aar}.jar"
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$gen" -F "$target/app.ap_"
cat > "$target/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.zenvomex.almaaref
PROPS
