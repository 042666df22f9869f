#!/usr/bin/env bash
# Unpacks the AARs (classes into classes/, resources beside them) and runs Debian's aapt over the app's
# resources and theirs: every R class the code reads, one resource APK, and Robolectric's test_config.
set -e
out=$1
cd "$(dirname "$0")"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=(-S src/main/res)
packages=(com.xh.dialog xh.basic com.garretix.download com.qq.e)
for aar in "$out"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  --auto-add-overlay --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk -F "$out/res.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/res.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.garretix.children
PROPS
