#!/bin/bash
# Links the app's and the AARs' resources into R classes and a resource table for Robolectric.
set -e
t=target
mkdir -p $t/classes; res=(-S src/main/res); pk=()
for a in $t/aar/*.aar; do d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"; done
# aapt reads ids only in their long form
sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' $t/aar/*/res/values/values.xml
for d in $t/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk+=("$p")
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d $t/classes -x "META-INF/*" 2>/dev/null || [ $? = 11 ]  # 11: the jar has no META-INF
    unzip -qo "$j" "META-INF/*.kotlin_module" -d $t/classes 2>/dev/null || [ $? = 11 ]  # Kotlin finds top-level functions through these
  done
done
pk+=(com.garlano.ituner)
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pk[*]}")" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.tordato.countryradios
P
