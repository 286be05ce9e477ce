#!/usr/bin/env bash
# Puts the AARs of the build where Maven can use them: their classes into the class output directories,
# their resources beside the app's into one aapt run that makes R for the app and every AAR package.
#   main <target dir>   AARs of the compile and runtime scopes
#   test <target dir>   AARs of the test scope only
set -euo pipefail
MODE=$1
B=$2

unpack() { # <aar dir> <dest classes dir> <unpack dir>
  rm -rf "$3"; mkdir -p "$2" "$3"
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); d=$3/$n; mkdir -p "$d"
    unzip -q -o "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    if [ -d "$d/res" ]; then
      # three forms that Debian's aapt rejects in current AAR resources
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      rc=0; unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' -d "$2" || rc=$?
      [ $rc -eq 0 ] || [ $rc -eq 11 ] || exit $rc      # 11 = nothing matched the -x pattern
    done
  done
}

if [ "$MODE" = test ]; then
  unpack "$B/aar-test-files" "$B/test-classes" "$B/aar-test"
  exit 0
fi

unpack "$B/aar-files" "$B/classes" "$B/aar"
GEN=$B/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
S=(); PK=()
for d in "$B"/aar/*/; do
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PK+=("$p")
  fi
done
# the in-house library's own R classes (player/video/common, player/video/gsy) share the app's resources
PK+=(com.library.app.player.video.common com.library.app.player.video.gsy)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${S[@]}" \
  -I "$B/aapt/android-all-14.jar" -J "$GEN" -F "$B/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${PK[@]}" | sort -u | paste -sd:)"

CFG=$B/generated-test-resources/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.dalbenor.app
android_merged_assets=$(pwd)/src/main/assets
EOF
