#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt 1 (R.java and target/resources.ap_) against the res
# folders of the AARs that android-libs unpacked, and writes the test_config.properties that points
# Robolectric at them. aapt 1 can't read some AAR res as it is, so it links fixed copies.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
src=$app/../src/main
libs=$app/../android-libs/target/aar-unpacked
out=$app/target
gen=$out/generated-sources/r
rm -rf "$out/res" "$gen"
mkdir -p "$out/res" "$gen" "$out/test-classes/com/android/tools"
args=(-S "$src/res")
packages=()
for dir in "$libs"/*; do
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    [ -d "$dir/res" ] || continue
    copy=$out/res/$(basename "$dir")
    cp -r "$dir/res" "$copy"
    # aapt 1 rejects <id name="x"/> in values, a format on an android: attr, forward @id references.
    find "$copy" -name '*.xml' -exec sed -i \
        -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' \
        -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"|<attr name="\1"|g' \
        -e 's|"@id/|"@+id/|g' {} +
    args+=(-S "$copy")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$src/AndroidManifest.xml" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out/resources.ap_"
# Library bytecode reads its own R at run time: each library package gets an R whose classes extend
# the app's, so their fields resolve through the superclass.
r=$gen/com/obrilin/recyling/R.java
sed -i 's/public static final class/public static class/' "$r"
classes=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$r")
for package in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$package" = com.obrilin.recyling ] && continue
    mkdir -p "$gen/${package//.//}"
    {
        echo "package $package;"
        echo "public final class R {"
        for c in $classes; do echo "    public static class $c extends com.obrilin.recyling.R.$c {}"; done
        echo "}"
    } > "$gen/${package//.//}/R.java"
done
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$src/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.obrilin.recyling
PROPS
