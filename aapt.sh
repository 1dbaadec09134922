#!/usr/bin/env bash
# Called by pom.xml in generate-sources. Unpacks the AARs that Maven copied into target/aar (the
# app's) and target/aar-test (the tests' only), puts their classes into target/classes and
# target/aar-test/classes (on the tests' class path, out of Surefire's scan), makes R for
# the app and for each AAR's package with Debian's aapt, and the resource apk that Robolectric reads.
set -euo pipefail
t=$PWD/target
res=(-S src/main/res) pkgs=()
for aar in "$t"/aar/*/*.aar "$t"/aar-test/*/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && python3 -m zipfile -e "$aar" "$d"
  case $aar in "$t"/aar-test/*) out=$t/aar-test/classes ;; *) out=$t/classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && python3 -m zipfile -e "$jar" "$out"
  done
  if [ "$out" = "$t/classes" ] && [ -d "$d/res" ]; then
    # aapt1 rejects <id name="x"/> in values.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id /<item type="id" /g; s#</id>#</item>#g' {} +
    res+=(-S "$d/res")
  fi
  [ "$out" = "$t/classes" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
