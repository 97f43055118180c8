#!/usr/bin/env bash
# Usage: aapt.sh <project.build.directory>
# Explodes AARs copied by maven-dependency-plugin, puts their classes on the class path
# (target/classes for runtime AARs, target/test-classes for test-only AARs), and runs
# Debian's aapt (v10) to generate R.java for the app + every library package and
# a compiled resource apk that Robolectric loads (binary resources mode).
set -euo pipefail
T="$1"
BASE="$(cd "$T/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
X="$T/aar/exploded"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

S_ARGS=(); PKGS=()
for scope in main test; do
  [ -d "$T/aar/$scope" ] || continue
  for aar in "$T/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    d="$X/$scope/$name"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      # aapt v1 does not know aapt2's <id name="x"/> shorthand -> <item type="id" name="x"/>
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec \
          sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      fi
      touch "$d"
    fi
    dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      # the real PdfiumCore needs Android's native libraries: stubs/ holds its stand-in
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*' \
        'com/shockwave/pdfium/PdfiumCore.class' 'com/shockwave/pdfium/PdfiumCore$*.class' 2>/dev/null || true
    done
    [ "$scope" = main ] || continue
    [ -d "$d/res" ] && S_ARGS+=(-S "$d/res")
    # every library with a non-empty R.txt references its own R class
    if [ -s "$d/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${S_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
