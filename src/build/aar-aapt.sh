#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# of the resolved tree to target/aar/main (compile+runtime) and target/aar/test (test only).
#  1. unpack each AAR to target/aar/<scope>/<name>/
#  2. its classes.jar (and libs/*.jar) -> target/classes (test-only AARs -> target/test-classes),
#     so they are on the compile and test class paths like the project's own classes
#  3. aapt (v1): R.java for the app package and for every library package that has resources,
#     and the binary resource APK + manifest that Robolectric reads (test_config.properties)
set -euo pipefail
BASEDIR=$1
TARGET=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar

# skip when nothing changed since the last run: same AAR files, app res/manifest/pom/script older
stamp="$TARGET/android/aar-aapt.stamp"
aars=$(cd "$TARGET/aar" && ls main/*.aar test/*.aar 2>/dev/null || true)
if [ -f "$stamp" ] && [ "$aars" = "$(cat "$stamp")" ] && [ -d "$TARGET/classes/androidx" ] && [ -z "$(find \
     "$BASEDIR/src/main/res" "$BASEDIR/src/main/assets" "$BASEDIR/src/main/AndroidManifest.xml" "$BASEDIR/pom.xml" "$0" -newer "$stamp" -print -quit)" ]; then
  echo "aar-aapt: up to date"; exit 0
fi
if [ -f "$stamp" ] && [ "$aars" != "$(cat "$stamp")" ]; then
  rm -rf "$TARGET/classes" "$TARGET/test-classes"   # classes of AARs no longer in the tree
fi

extract() { # $1: zip file, $2: folder to extract into (unzip is much faster than a JVM per jar)
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}
unpack() { # $1: folder of *.aar, $2: where their classes go
  mkdir -p "$1" "$2"
  find "$1" -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +   # earlier unpacked AARs
  local aar d j
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d"
    extract "$aar" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$TARGET/aar/main" "$TARGET/classes"
unpack "$TARGET/aar/test" "$TARGET/test-classes"

# aapt v1 cannot read two things that newer AARs (built for aapt2) contain in res/values*/*.xml:
#  <id name="x"/>                                   -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> in a declare-styleable (a framework attr
#  given a format again: "Attribute android:alpha has already been defined") -> format dropped
find "$TARGET"/aar/main/*/res -path '*/values*/*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'

# library res folders and the packages that get an R class (those with a non-empty R.txt)
res_args=()
packages=()
for d in "$TARGET"/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

# aapt v1 also fails on a forward reference "@id/x" to an id that the same layout declares
# later with "@+id/x" (material 1.4.0 time picker layouts): declare every library id up front.
ids="$TARGET/aar/ids/res/values"
mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$TARGET"/aar/main/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/aar_ids.xml"
res_args+=(-S "$TARGET/aar/ids/res")

gen="$TARGET/generated-sources/r"
out="$TARGET/android"
rm -rf "$gen" && mkdir -p "$gen" "$out"
cp "$BASEDIR/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"
set -x
"$AAPT" package -f -m --no-crunch --auto-add-overlay \
  -M "$out/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" -A "$BASEDIR/src/main/assets" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$out/resources.ap_"
{ set +x; } 2>/dev/null
printf '%s' "$aars" > "$stamp"
