#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that it copied to target/aar, puts their
# classes in target/classes, has Debian's aapt make R and target/resources.ap_ from src/main/res
# and the AARs' res, and tells Robolectric where those are.
set -euo pipefail
cd "$(dirname "$0")/.."
res=() packages=()
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d target/classes; fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # What aapt v1 refuses in these libraries: a format on an android: attribute, which it takes
    # for a second definition, and an "@id/" used before the "@+id/" that defines it.
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > target/test-classes/com/android/tools/test_config.properties <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.lanrevex.goniometria
CONFIG
