#!/usr/bin/env bash
# Build step (run by Maven): puts each unpacked AAR's classes on the class path,
# then runs aapt to make R (the app's, its SDK's and each AAR's package) and the
# resources APK that Robolectric reads; then builds the native stand-ins (stubs/native) for this machine.
set -euo pipefail
target=$1 framework=$2 extra=$3 jdk=$4
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=() packages=("$extra")
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || { mkdir -p "$aar" && (cd "$aar" && jar xf "$file"); }
  case $(basename "$aar") in
    androidx.*) out="$target/test-aar-classes" ;;   # Robolectric's own AARs: tests only
    *) out="$target/classes"
       [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
       packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)") ;;
  esac
  if [ -f "$aar/classes.jar" ] && [ ! -f "$aar/.unpacked" ]; then
    (cd "$out" && jar xf "$aar/classes.jar") && touch "$aar/.unpacked"
  fi
done
extra_packages=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra_packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.belvalin.hospitalsupervision
PROPS
mkdir -p "$target/native"
for src in "$base"/stubs/native/*.c; do
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$(basename "${src%.c}").so" "$src"
done
