#!/usr/bin/env bash
# Runs in generate-sources: puts each AAR's classes into target/classes, then has Debian's aapt
# make the R classes (one per package that the code imports R from) and the resource apk that
# Robolectric reads (its test_config.properties points at it).
set -euo pipefail
base=$1; target=$2
mkdir -p "$target/classes" "$target/aar/unpacked" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in "$target"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    stamp="$target/aar/unpacked/$name.done"
    [ "$stamp" -nt "$aar" ] && continue
    unzip -oq "$aar" classes.jar -d "$target/aar/unpacked/$name"
    unzip -oq "$target/aar/unpacked/$name/classes.jar" -d "$target/classes" -x 'META-INF/*'
    touch "$stamp"
done
packages=$(tr '\n' ':' < "$base/build/r-packages" | sed 's/:$//')
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fenvozo.ytl
PROPS
