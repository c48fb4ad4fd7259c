#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes where javac and
# Robolectric see them, and makes R with aapt2 from src/main/res and the libraries' resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/r $T/generated-sources/r
packages=()
links=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  # androidx.test's monitor is a test dependency: its classes go to the tests only
  out=$T/classes; [ "$name" = monitor ] && out=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # unzip says 1 for a warning (an empty jar) and 11 where no META-INF matched; neither is a failure
    if [ -f "$jar" ]; then
      unzip -qqo "$jar" -x 'META-INF/*' -d "$out" || { rc=$?; [ $rc = 1 ] || [ $rc = 11 ]; }
    fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    if [ ! -f $T/r/$name.zip ] || [ "$dir/res" -nt $T/r/$name.zip ]; then
      aapt2 compile --dir "$dir/res" -o $T/r/$name.zip
    fi
    links+=(-R $T/r/$name.zip)
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/r/app.zip
aapt2 compile --dir src/main/res -o $T/r/app.zip
extra=$(IFS=:; echo "${packages[*]}")
echo "$extra" > $T/r/extra-packages.txt
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link --auto-add-overlay -I $FW --manifest src/main/AndroidManifest.xml "${links[@]}" -R $T/r/app.zip \
  --java $T/generated-sources/r --extra-packages "$extra" -o $T/resources.ap_
