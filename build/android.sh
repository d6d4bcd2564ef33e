#!/usr/bin/env bash
# Android build step run by exec-maven-plugin in generate-sources.
#  1. unzip each AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#  2. put every AAR's classes.jar (+ libs/*.jar) on the class path by unzipping it into target/classes
#     (the AARs named in build/jetify.txt through build/Jetify.java: support-library names -> AndroidX)
#  3. aapt2: app res + every AAR's res -> target/resources.ap_, R.java for the app package and for
#     every AAR package (--extra-packages), target/R.txt
#  4. BuildConfig.java for the app package
set -euo pipefail
basedir=$1; shift
aapt2_bin=${AAPT2:-aapt2}
framework_res=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
t=$basedir/target
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r"

unpack() { # $1 = .aar file, $2 = where its classes go
  local name dir; name=$(basename "$1" .aar); dir=$t/aars/$name
  if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ] || [ "$basedir/build/jetify.txt" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] || continue
      if grep -qxF "${name%-*}" "$basedir/build/jetify.txt"; then # AARs built on the support library
        java -cp "$t/jetify-tools/asm-9.7.jar:$t/jetify-tools/asm-commons-9.7.jar" "$basedir/build/Jetify.java" "$j" "$2"
      else
        unzip -qo "$j" -d "$2"
      fi
    done
    touch "$dir/.done"
  fi
}
main=()
for f in "$t"/aar-files/main/*.aar; do [ -f "$f" ] || continue; unpack "$f" "$t/classes"; main+=("$(basename "$f")"); done
# Test-only AARs (androidx.test:monitor from Robolectric, ...) go to target/classes as well: not to
# target/test-classes, which is kotlinc's destination for test-compile (see the pom).
for f in "$t"/aar-files/test/*.aar; do
  [ -f "$f" ] || continue
  [ -f "$t/aar-files/main/$(basename "$f")" ] || unpack "$f" "$t/classes"
done

# Resources with aapt2 (Debian's aapt1 rejects current AAR res: "<id> tag where item is expected",
# duplicate attrs in constraintlayout's styleables, inline <aapt:attr>).
# compile: one .zip of .flat files per res dir (AARs cached by their .done stamp)
# link:    AARs as overlays (-R) in dependency order, the app last so that it wins.
mkdir -p "$t/aapt2"
link_args=()
pkgs=()
for a in "${main[@]}"; do
  d=$t/aars/${a%.aar}; z=$t/aapt2/${a%.aar}.zip
  if [ -d "$d/res" ]; then
    if [ ! -f "$z" ] || [ "$d/.done" -nt "$z" ]; then "$aapt2_bin" compile --dir "$d/res" -o "$z"; fi
    link_args+=(-R "$z")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
"$aapt2_bin" compile --dir "$basedir/src/main/res" -o "$t/aapt2/app.zip"
link_args+=(-R "$t/aapt2/app.zip")
pkgs+=(cn.jiguang.sdk com.just.agentwebX5 com.gersion.smart)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
"$aapt2_bin" link --auto-add-overlay \
  --manifest "$basedir/src/main/AndroidManifest.xml" \
  -A "$basedir/src/main/assets" \
  -I "$framework_res" \
  "${link_args[@]}" \
  --java "$t/generated-sources/r" \
  --extra-packages "$extra" \
  --output-text-symbols "$t/R.txt" \
  -o "$t/resources.ap_"
# BuildConfig, which the Android build generates for the app package (a release build)
mkdir -p "$t/generated-sources/r/com/dravetia/kuangyuanapp"
printf 'package com.dravetia.kuangyuanapp;\n\npublic final class BuildConfig {\n    public static final boolean DEBUG = false;\n}\n' \
  > "$t/generated-sources/r/com/dravetia/kuangyuanapp/BuildConfig.java"
echo "android.sh: ${#main[@]} AARs, R.java for $(echo "$extra" | tr ':' '\n' | wc -l) library packages + app"
