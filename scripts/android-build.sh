#!/usr/bin/env bash
# Android steps of the Maven build (run by exec-maven-plugin in generate-sources): the AARs that
# maven-dependency-plugin copied to target/aar/main and target/aar/test are unpacked, their
# classes are put on the class path, and aapt links the app's resources with theirs into R and
# target/resources.ap_, which Robolectric loads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

# Maven puts no AAR on a class path: their classes go into the output folders.
mkdir -p "$target/classes" "$target/test-classes"
for kind in main test; do
    out=$target/classes
    [ "$kind" = test ] && out=$target/test-classes
    for aar in "$target"/aar/"$kind"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        unzip -qo "$dir/classes.jar" -d "$out"
    done
done

# Each library with resources is linked beside the app and gets an R of its own package.
res_args=(-S src/main/res)
packages=()
for dir in "$target"/aar/main/*/; do
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -n 1)" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

root=$(pwd)
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$target/resources.ap_
android_custom_package=jp.co.selnebex.pis.dodododo
EOF
