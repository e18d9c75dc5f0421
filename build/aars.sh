#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied (their classes onto the main and test class
# paths), then runs Debian's aapt over src/main/res and the AARs' res: R.java for the app and for the
# libraries that read their own R, and the resource package that Robolectric loads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aar/x"
res_args=()
packages=()
unpack() { # aar, class output folder
    local aar=$1 out=$2 dir="$T/aar/x/$(basename "$1" .aar)-$(echo "$1" | md5sum | cut -c1-8)"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
}
while IFS= read -r aar; do unpack "$aar" "$T/classes"; done < <(find "$T/aar/main" -name '*.aar' | sort)
main_res=("${res_args[@]}"); main_packages=("${packages[@]}")
# A served class that a stand-in in stubs/libs replaces must not stay beside it.
(cd stubs/libs && find . -name '*.java') | while IFS= read -r src; do
    rm -f "$T/classes/${src%.java}.class" "$T/classes/${src%.java}"\$*.class
done
while IFS= read -r aar; do unpack "$aar" "$T/test-classes"; done < <(find "$T/aar/test" -name '*.aar' 2>/dev/null | sort)

extra=$(IFS=:; echo "${main_packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${main_res[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric reads this to find the manifest and the compiled resources.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cyvelor.theory_learning
PROPS
