#!/usr/bin/env bash
# Does for Maven what Android's build does with AARs: unpacks each AAR that Maven copied to
# target/aars (the app's) and target/test-aars (the tests'), puts its classes on the class path
# (target/classes, target/test-classes), and links the app's resources with theirs through Debian's
# aapt into the resource apk that Robolectric loads, writing the R classes of the AARs' packages.
# The app keeps its own R.java, whose ids res/values/public.xml pins.
set -euo pipefail
cd "$(dirname "$0")"
out=target
res=()
packages=()
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
for aar in "$out"/aars/*.aar "$out"/test-aars/*.aar; do
    dir=${aar%.aar}
    classes=$out/classes
    [[ $aar == "$out"/test-aars/* ]] && classes=$out/test-classes
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    if [ -d "$dir/res" ]; then
        # This aapt reads ids only in the <item type="id"/> form.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$out/resources.ap_"
rm "$out/generated-sources/r/com/renlebex/dlc/R.java"
