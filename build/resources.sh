#!/usr/bin/env bash
# Android resource step of the Maven build (called by pom.xml in generate-sources).
# Puts each unpacked AAR's classes where javac and surefire see them, runs Debian's aapt over the
# app's res with every AAR's res, and writes R (app and library packages), the cleanmaster R2, the
# resource apk and the test_config.properties through which Robolectric finds them.
# Usage: resources.sh OUT_DIR CLASSES_DIR
set -euo pipefail
out=$1
classes=$2
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$classes" "$out/test-classes" "$out/gen" "$out/test-config/com/android/tools"

# Each AAR (copied by Maven) unpacked into a folder of its own; its classes go to the main output,
# or for Robolectric's own AARs onto the test class path
unpack() {
    local aar=$1 dest=$2 dir=${1%.aar} jar
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
    done
    return 0
}
for aar in "$out"/aar/*.aar; do unpack "$aar" "$classes"; done
for aar in "$out"/aar-test/*.aar; do unpack "$aar" "$out/test-classes"; done

# Resource dirs (the app's first, so it overrides) and the library packages that read their own R
res_args=(-S "$root/src/main/res")
packages=(com.mivinex.component com.mivinex.android.base com.velmemex.cleanmaster)
for dir in "$out"/aar/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$out/gen"/*
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" \
    $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
    --extra-packages "$extra" \
    -J "$out/gen" \
    -F "$out/resources.ap_"

# ButterKnife's library form: R2 holds the same ids as R
r=$out/gen/com/velmemex/cleanmaster
sed 's/public final class R {/public final class R2 {/' "$r/R.java" > "$r/R2.java"

cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.belrerel.charge
EOF
