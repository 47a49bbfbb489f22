#!/usr/bin/env bash
# Puts the AARs that Maven copied into target/aar on the class paths and links every resource, the
# app's and the AARs', into target/resources.ap_ with Debian's aapt2 (README, BUILD-NOTES points 1, 4-6).
# Called by the pom in generate-sources; $1 is the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
t=target
mkdir -p $t/classes $t/aar-x $t/flat $t/r

pakketten=()
flats=()
for aar in $t/aar/*.aar; do
  naam=$(basename "$aar" .aar)
  dir=$t/aar-x/$naam
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d $t/classes; fi
    done
    # The API 29 framework table knows no API 31 attributes (BUILD-NOTES point 5)
    if [ -f "$dir/res/values/values.xml" ]; then sed -i '/<attr name="android:lStar"/d' "$dir/res/values/values.xml"; fi
    if [[ $naam == core-splashscreen* ]]; then rm -rf "$dir/res/values-v31"; fi
  fi
  pakket=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f $t/flat/$naam.flata ] || aapt2 compile --dir "$dir/res" -o $t/flat/$naam.flata
    flats+=(-R $t/flat/$naam.flata)
    pakketten+=("$pakket")
  fi
done

aapt2 compile --dir src/main/res -o $t/flat/app.flata
rm -rf $t/r && mkdir -p $t/r
aapt2 link -o $t/resources.ap_ -I "$framework" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay --non-final-ids --java $t/r -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pakketten[*]}")" "${flats[@]}" $t/flat/app.flata

# The libraries' R classes; the app's own R is src/main/java's R.java
rm -rf $t/r/studio
javac -nowarn -d $t/classes $(find $t/r -name '*.java')
