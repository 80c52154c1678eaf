#!/usr/bin/env bash
# Compiles the app's resources with the libraries' (libs/prepare.sh) using Debian's aapt against API 29's
# framework-res: R classes with final fields for the app's packages and every library package that has
# resources, the resources APK, and the test_config.properties through which Robolectric finds them.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=(-S "$root/src/main/res")
while read -r dir; do [ -n "$dir" ] && args+=(-S "$dir"); done < "$root/libs/target/res-dirs.txt"
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" -J "$gen" \
  --extra-packages "com.veldaza.player.bratetix:com.talnoria.drmpdfview:com.talnoria.api.mobile:$(cat "$root/libs/target/extra-packages.txt")" \
  -F "$target/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar, which API 29's framework lacks: it reads lStar there
sed -i 's/^\( *\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' "$gen/androidx/core/R.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.talnoria.mobile_player
PROPS
