#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
#  - unpacks the AARs copied by maven-dependency-plugin (target/aar/{main,all}): their classes.jar
#    (and libs/*.jar) go to target/classes (main) or target/test-classes (test-only); the one built
#    against the old support library is jetified first (tools/Jetify.java)
#  - aapt2 compiles every main AAR's res and src/main/res, links them (the app last) against
#    Debian's framework-res, with R for the app's package, every AAR package and the packages
#    whose R the code imports; ids the first commit's R classes give are kept (--stable-ids)
#  - writes com/android/tools/test_config.properties, by which Robolectric finds the resources
set -euo pipefail
BASE=$1 TARGET=$2 PKG=$3 FRAMEWORK=$4
AAPT2=${AAPT2:-aapt2}
A=$TARGET/android
rm -rf "$A" "$TARGET/generated-sources/aapt2"
mkdir -p "$A/aars" "$A/compiled" "$A/assets" "$TARGET/tmp" "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/generated-sources/aapt2"

# the packages whose R the project's code imports
pkgs=(com.rm.store com.lanmenix.community com.lanmenix.rspath com.platform.usercenter
      com.platform.usercenter.sdk.verifysystembasic com.oplus.tingle
      com.support.stepper com.support.dialog com.support.tablayout com.support.touchsearchview
      com.support.input com.support.progressbar com.support.button com.support.grid
      com.support.indicator com.support.poplist com.support.clickablespan com.support.panel
      com.support.appcompat com.support.nearx com.lanmenix.base com.rm.base com.rm.player
      com.heytap.nearx.uikit color.support.v7.appcompat com.calrario.usercenter.webview
      com.platform.account.webview com.platform.usercenter.account com.platform.usercenter.account.userinfo
      com.platform.usercenter.account.support com.platform.usercenter.diff.com com.platform.usercenter.verify
      com.platform.usercenter.ui com.platform.usercenter.common.business com.platform.usercenter.uws
      com.platform.usercenter.imageloader com.platform.usercenter.data com.platform.usercenter.bizuws
      com.heytap.webview.extension)
overlays=()
for aar in "$TARGET"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$A/aars/$name
  unzip -qo "$aar" -d "$dir"
  if [ -f "$TARGET/aar/main/$name.aar" ]; then dest=$TARGET/classes; main=1; else dest=$TARGET/test-classes; main=0; fi
  case $name in  # built against the old support library: its classes get the AndroidX names
    refresh-layout-kernel-*|arouter-api-*)
      java -cp "$TARGET/build-tools/*" "$BASE/tools/Jetify.java" "$dir/classes.jar" "$dir/classes-jetified.jar"
      mv "$dir/classes-jetified.jar" "$dir/classes.jar" ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  [ $main = 1 ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    "$AAPT2" compile --dir "$dir/res" -o "$A/compiled/$name.zip"
    overlays+=(-R "$A/compiled/$name.zip")
  fi
done

# ids of the first commit's R classes: lines "PKG:type/name = 0x7f......" (first one wins)
find "$BASE/src/main/java" -regex '.*/R\(\.[0-9]+\)?\.java' -print0 | xargs -0 awk -v pkg="$PKG" '
  /static final class/ { t=$0; sub(/.*class[ \t]+/, "", t); sub(/[ \t{].*/, "", t) }
  t != "styleable" && match($0, /static (final )?int [A-Za-z0-9_]+ *= *-?[0-9]+;/) {
    s=substr($0, RSTART, RLENGTH); sub(/static (final )?int /, "", s)
    n=s; sub(/ *=.*/, "", n); v=s; sub(/.*= */, "", v); sub(/;/, "", v)
    v=v+0; if (v < 0) v += 4294967296
    key=t "/" n; if (!(key in seen)) { seen[key]=1; printf "%s:%s = 0x%08x\n", pkg, key, v } }' > "$A/stable-ids.txt"

"$AAPT2" compile --dir "$BASE/src/main/res" -o "$A/compiled/app.zip"
# the components whose class is not in the build yet are left out of the linked manifest
python3 "$BASE/tools/filter-manifest.py" "$BASE/src/main/AndroidManifest.xml" "$A/AndroidManifest.xml" "$TARGET/build-src"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$A/assets/"

extra=$(IFS=:; echo "${pkgs[*]}")
"$AAPT2" link -o "$A/resources.ap_" -I "$FRAMEWORK" --manifest "$A/AndroidManifest.xml" \
  --java "$TARGET/generated-sources/aapt2" --custom-package "$PKG" --extra-packages "$extra" \
  --stable-ids "$A/stable-ids.txt" -A "$A/assets" --auto-add-overlay "${overlays[@]}" -R "$A/compiled/app.zip"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$A/AndroidManifest.xml
android_merged_assets=$A/assets
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-build: ${#pkgs[@]} R packages, resources apk $A/resources.ap_"
