#!/bin/bash
# Copies what the build compiles to target/src: src/main/java less the files that pom.xml's
# <leftout> list names, and the stand-ins in stubs/java. Then unpacks the AARs that Maven
# copied, puts their classes beside ours, and links src/main/res with theirs into the R classes the code imports (one set of ids under every package it names),
# ButterKnife's R2 copies, and a resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
APP_PACKAGES=com.dji.overSeaStore:com.dji.store.basic.ladder:com.dji.store.biz.auth:com.dji.store.biz.plus:com.dji.store.biz.purchase
R2_PACKAGES="com.dji.overSeaStore com.dji.store.basic.ladder com.dji.store.biz.plus com.dji.store.biz.purchase"
rm -rf $T/src; mkdir -p $T/src
sed -n '/<leftout>/,/<\/leftout>/p' pom.xml | sed '1d;$d; s/^[[:space:]]*//' > $T/leftout.txt
# com/dji/store/R$*.java are copies of the generated R's inner classes: never compiled
(cd src/main/java && find . -type f | sed 's|^\./||' | grep -v '^com/dji/store/R\$' | grep -vxF -f $T/leftout.txt) > $T/included.txt
(cd src/main/java && tar cf - -T $T/included.txt) | (cd $T/src && tar xf -)
(cd stubs/java && tar cf - .) | (cd $T/src && tar xf -)
args=(); pkgs=(); mkdir -p $T/classes
for f in $T/aar/*.aar; do
  d=${f%.aar}
  # unpacked once per target/ (a later build reuses it)
  if [ ! -f "$d.done" ]; then
  mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "$j"); done
  # aapt reads no <id> tag: give it the older item form
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g; s|<id name=\("[^"]*"\)></id>|<item type="id" name=\1/>|g' {} +
  touch "$d.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# Kotlin finds top-level functions (core-ktx) through META-INF/*.kotlin_module: keep those
find $T/classes/META-INF -type f ! -name "*.kotlin_module" -delete 2>/dev/null || true
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
extra=$(IFS=:; echo "$APP_PACKAGES:${pkgs[*]}")
[ -d src/main/assets ] && args+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra"
# ButterKnife's R2: a copy of R with final ids, as its build step makes
for p in $R2_PACKAGES; do
  d=$T/generated-sources/r/${p//.//}
  sed 's/\bclass R\b/class R2/; s/\bR()/R2()/' $d/R.java > $d/R2.java
done
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.dji.store\n' "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
