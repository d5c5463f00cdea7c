#!/usr/bin/env bash
# Runs before Maven: fetches the AARs that tools/aars.xml names, puts their classes into one jar
# (target/android/aars.jar, on the class path through pom.xml) and links their res/ with the
# app's src/main/res using Debian's aapt2, which writes the R classes and the resource package
# that Robolectric loads (target/android/app.ap_), with the assets of src/main/assets.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/android
rm -rf "$out/x" "$out/classes" "$out/res" "$out/r" target/src target/classes target/surefire-reports
mkdir -p "$out/x" "$out/classes" "$out/res" "$out/r"
mvn -q -f tools/aars.xml dependency:copy-dependencies -Dmdep.prependGroupId=true -DoutputDirectory="$PWD/$out/aar"
packages=()
zips=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/x/$name"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$out/res/$name.zip"
    zips+=(-R "$out/res/$name.zip")
  fi
done
(cd "$out/classes" && jar cf ../aars.jar .)
aapt2 compile --dir src/main/res -o "$out/res/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${zips[@]}" "$out/res/app.zip" -A src/main/assets -o "$out/app.ap_" --java "$out/r" --extra-packages "$extra"
