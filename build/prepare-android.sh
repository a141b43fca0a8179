#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources. Turns the AARs that
# maven-dependency-plugin:copy-dependencies put in target/aar-files/{main,test} into
# something plain Maven can use:
#   * classes.jar (+ libs/*.jar) of every main AAR -> extracted into target/classes
#   * classes.jar (+ libs/*.jar) of every test AAR -> extracted into target/test-classes
#   * aapt package over the app res + every AAR's res ->
#       R.java for the app and for every library package (target/generated-sources/r)
#       target/resources.ap_ (binary resources + binary manifest) for Robolectric
# Usage: prepare-android.sh BASEDIR BUILDDIR AAPT FRAMEWORK_RES_APK APP_PACKAGE
set -euo pipefail
base=$1 build=$2 aapt=$3 framework=$4 app_pkg=$5

command -v "$aapt" >/dev/null || { echo "aapt not found ($aapt): apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "framework-res.apk not found ($framework): apt-get install -y android-framework-res" >&2; exit 1; }

extract() {                     # extract ZIP $1 into directory $2 (overwriting)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else (cd "$2" && jar xf "$(cd "$(dirname "$1")" && pwd)/$(basename "$1")"); fi
}

files=$build/aar-files          # written by maven-dependency-plugin:copy-dependencies
unpacked=$build/aar             # one directory per AAR
gen=$build/generated-sources/r

unpack_scope() {                # $1 = main|test, $2 = class output dir
  local scope=$1 out=$2 f d j
  [ -d "$files/$scope" ] || return 0
  for f in "$files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$unpacked/$scope/$(basename "$f" .aar)
    if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
      rm -rf "$d"
      extract "$f" "$d"
      touch "$d/.stamp"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$out"; fi
    done
  done
}
unpack_scope main "$build/classes"
unpack_scope test "$build/test-classes"

# aapt: the app's res first (highest priority), then each library's res as an overlay.
args=(package -f -m --auto-add-overlay
      -M "$base/src/main/AndroidManifest.xml"
      -I "$framework"
      -J "$gen"
      -F "$build/resources.ap_")
[ -d "$base/src/main/res" ] && args+=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
pkgs=()
for d in "$unpacked"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  # library code refers to its own <package>.R; generate it for every AAR that has symbols
  if [ -s "$d/R.txt" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
  fi
done
if [ ${#pkgs[@]} -gt 0 ]; then
  args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
rm -rf "$gen" && mkdir -p "$gen"
echo "$aapt ${args[*]}" > "$build/aapt-command.txt"
"$aapt" "${args[@]}"
