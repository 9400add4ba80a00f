#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR dependencies that Maven copied to target/aars,
# puts their classes (and the jars they carry) into target/classes, and makes R with Debian's aapt
# from the app's manifest and res/ together with each AAR's res/, packing the resources for Robolectric.
set -eu
cd "$(dirname "$0")/.."
top=$PWD; t=${1:-$top/target}; u=$t/aar-unpacked
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$u" "$t/generated-sources/r"; mkdir -p "$u" "$t/classes" "$t/generated-sources/r"
res=(); packages=()
for aar in "$t"/aars/*.aar; do
  d=$u/$(basename "$aar" .aar); mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$t/classes" && jar xf "$jar")
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$t/classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets ${extra:+--extra-packages "$extra"} -I "$framework" -F "$t/resources.ap_"
# the app's own Manifest class is in src/main/java; aapt's copy would stand twice
rm -f "$t/generated-sources/r/com/lorvolia/gtlcp/Manifest.java"
