#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the aar libraries that it copied to target/aars, puts
# their classes on the class path, and has Debian's aapt make R and the resource apk that
# Robolectric loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
resources=()
packages=()
for aar in target/aars/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # Robolectric's own aars (androidx.test) are wanted by the tests only.
  case "${aar##*/}" in
    androidx.*) classes=target/test-classes ;;
    *) classes=target/classes ;;
  esac
  mkdir -p "$classes"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
  if [ -d "$dir/res" ]; then
    resources+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resources[@]}" \
  --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
