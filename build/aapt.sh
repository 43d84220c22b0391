#!/bin/bash
# Run by pom.xml (generate-sources) as:  bash build/aapt.sh ${project.build.directory}
# maven-dependency-plugin has already copied every AAR dependency to $T/aar/<scope>/*.aar
set -eu
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] ||
  { echo "aapt.sh: run  apt-get install -y aapt android-framework-res" >&2; exit 1; }
cd "$(dirname "$0")/.."
T=$1 RES=() PKGS=
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for aar in "$T"/aar/*/*.aar; do
  d=${aar%.aar} && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  case $aar in */aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do  # AAR code (has no R classes) -> javac + surefire classpath
    [ ! -f "$j" ] || (cd "$out" && jar xf "$j"); done
  [ "$out" = "$T/classes" ] || continue       # test-only AARs (androidx.test:monitor ...) need no resources
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && RES+=(-S "$d/res")
  PKGS+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
done
# R.java for the app and for every library package (same ids), plus the binary resources apk for Robolectric
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${PKGS#:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
# Robolectric reads this from the test classpath (AGP's includeAndroidResources writes the same file)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.drabenex
PROPS
