#!/bin/sh
# Puts the classes of the AARs on the class path and makes R and the resource package with aapt.
# $1 = main | test, $2 = project folder, $3 = build folder
set -e
base="$2"; out="$3"
if [ "$1" = main ]; then
  mkdir -p "$out/classes" "$out/generated-sources/r"
  for a in "$out"/aar/main/*.aar; do
    [ -f "$a" ] || continue
    unzip -qo "$a" classes.jar -d "$out/aar/tmp" 2>/dev/null || continue
    unzip -qo "$out/aar/tmp/classes.jar" -d "$out/classes" -x 'META-INF/*' || true
    rm -f "$out/aar/tmp/classes.jar"
  done
  assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
  aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" $assets -I /usr/share/android-framework-res/framework-res.apk \
    -F "$out/resources.ap_" --extra-packages net.zalnemex.uploadquene
  # the checked-in com.telsavo.dlcm.Manifest stays the only one
  rm -f "$out/generated-sources/r/com/telsavo/dlcm/Manifest.java"
else
  mkdir -p "$out/test-classes/com/android/tools"
  for a in "$out"/aar/test/*.aar; do
    [ -f "$a" ] || continue
    unzip -qo "$a" classes.jar -d "$out/aar/tmp" 2>/dev/null || continue
    unzip -qo "$out/aar/tmp/classes.jar" -d "$out/test-classes" -x 'META-INF/*' || true
    rm -f "$out/aar/tmp/classes.jar"
  done
  cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.telsavo.dlcm
PROPS
fi
