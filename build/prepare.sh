#!/usr/bin/env bash
# Runs in generate-sources: puts each AAR's classes into target/classes, then has Debian's aapt
# make the R classes (one per package that the code imports R from) and the resource apk, with the
# app's assets, that Robolectric reads (its test_config.properties points at it).
set -euo pipefail
base=$1; target=$2
mkdir -p "$target/classes" "$target/aar/unpacked" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for aar in "$target"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    stamp="$target/aar/unpacked/$name.done"
    [ "$stamp" -nt "$aar" ] && continue
    unzip -oq "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$target/aar/unpacked/$name" 2>/dev/null || true
    unzip -oq "$target/aar/unpacked/$name/classes.jar" -d "$target/classes" -x 'META-INF/*'
    touch "$stamp"
done
# each AAR's resources go in too, with an R class in its own package (RecyclerView, Fragment and
# the others read their styleables and ids from it)
python3 "$base/build/fix-aar-res.py" "$target/aar/unpacked"
libres=(); libpkgs=""
for dir in "$target"/aar/unpacked/*/; do
    [ -d "$dir/res" ] || continue
    libres+=(-S "$dir/res")
    libpkgs="$libpkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
packages=$(tr '\n' ':' < "$base/build/r-packages" | sed 's/:$//')$libpkgs
for try in 1 2 3 4 5 6; do
    if aapt package -f -m --auto-add-overlay \
        -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libres[@]}" -A "$base/src/main/assets" \
        -I /usr/share/android-framework-res/framework-res.apk \
        -J "$target/generated-sources/r" --extra-packages "$packages" \
        -F "$target/resources.ap_" 2> "$target/aapt.log"; then
        break
    fi
    unknown=$(sed -n 's/.*unable to find attribute android:\([A-Za-z]*\).*/\1/p' "$target/aapt.log" | sort -u)
    if [ -z "$unknown" ] || [ "$try" = 6 ]; then cat "$target/aapt.log" >&2; exit 1; fi
    python3 "$base/build/fix-aar-res.py" "$target/aar/unpacked" $unknown
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fenvozo.ytl
PROPS
