#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after dependency:build-classpath wrote the
# ':'-separated paths of every AAR dependency (all scopes, transitive) to $T/aars.txt. It
# 1) unzips each AAR's classes.jar (+ libs/*.jar) into $T/classes: on compile and test class paths;
# 2) runs aapt over app res + every AAR's res: R.java for the app and each library package
#    (same ids) into $T/generated-sources/r, and the resources apk $T/resources.ap_;
# 3) writes com/android/tools/test_config.properties for Robolectric into $T/test-classes.
set -euo pipefail
T=$(realpath "${1:-target}")
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res) pkgs=() i=0
mapfile -t aars < <(tr : '\n' < "$T/aars.txt")   # one line, no newline at its end
for aar in "${aars[@]}"; do
  d="$T/aar/$((i++))-$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 does not know aapt2's <id name="x"/> shorthand
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id #<item type="id" #g; s#</id>#</item>#g' {} +
    res+=(-S "$d/res")
  fi
  # a library needs its own R class whenever its R.txt lists ids (its own or its dependencies')
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$FW" \
     --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
     -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_resource_apk=$T/resources.ap_
android_custom_package=com.garronex
PROPS
