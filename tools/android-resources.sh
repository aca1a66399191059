#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): unpacks the resolved .aar files, puts their classes into
# target/classes, makes R.java and the binary resources with Debian's aapt, and writes the test config that
# Robolectric reads. Skipped when nothing is newer than the last resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AP=$T/resources.ap_
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
IFS=':' read -r -a AARS <<< "$(cat $T/aars.classpath)"

if [ -f "$AP" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars.classpath -newer "$AP" 2>/dev/null | head -1)" ]; then
  exit 0
fi

rm -rf $T/aars
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=()
packages=(com.example.vma_edu)
n=0
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n + 1))
  dir=$T/aars/$(printf '%02d' $n)-$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; }
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 takes neither <id name=".."/> nor a format on a re-declared android: attribute.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]+" name="(android:[^"]+)"#<attr name="\1"#g' {} +
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r --custom-package com.zalvolin.code.ai21 \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $AP

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$AP
android_custom_package=com.zalvolin.code.ai21
EOF
