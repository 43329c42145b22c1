#!/usr/bin/env bash
# Android resources for the Maven build, with Debian's aapt
# (apt-get install -y aapt android-framework-res unzip).
# Called by the pom (maven-antrun-plugin, phase generate-sources) after
# maven-dependency-plugin copied the AAR files to $2/aar/{main,test}-files/.
#   $1 = project basedir, $2 = build dir (target), $3 = app package (R class package)
# Produces: $2/aar/{main,test}/<aar-name>/        unpacked AARs (classes.jar, res/, AndroidManifest.xml)
#           $2/generated-sources/r/**/R.java      app R + one R per AAR package, same ids
#           $2/android/resources.ap_              binary resources APK read by Robolectric
set -euo pipefail
base=$1; out=$2; pkg=$3
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt_bin=${AAPT:-aapt}
command -v "$aapt_bin" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. unpack the AARs (one folder each)
for kind in main test; do
  rm -rf "$out/aar/$kind"; mkdir -p "$out/aar/$kind"
  for f in "$out/aar/$kind-files"/*.aar; do
    [ -e "$f" ] || continue
    d="$out/aar/$kind/$(basename "$f" .aar)"
    unzip -q -o "$f" -d "$d"
  done
done

# 2. aapt: R.java for the app and every AAR package + resources APK
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/android"
rm -f "$out/android/resources.ap_"
args=(package -f -m --auto-add-overlay
      -M "$base/src/main/AndroidManifest.xml"
      -I "$fw" -J "$gen" -F "$out/android/resources.ap_")
# App resources first: with several -S the first one wins.
[ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
extra=()
for d in "$out"/aar/main/*/; do
  [ -d "$d" ] || continue
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ] && [ "$p" != "$pkg" ] && [[ " ${extra[*]-} " != *" $p "* ]]; then extra+=("$p"); fi
done
if [ ${#extra[@]} -gt 0 ]; then
  args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
fi
echo "aapt ${args[*]}" > "$out/android/aapt-command.txt"
"$aapt_bin" "${args[@]}"
echo "aapt: R.java for $pkg + ${#extra[@]} library packages; $out/android/resources.ap_"
