#!/usr/bin/env bash
# Runs at Maven's initialize phase (pom.xml): unpacks the AARs that dependency:copy-dependencies put in
# target/aars, puts their classes on the classpath (target/classes), packages the app's resources with
# theirs through aapt, writes R for the app and for every library package, and the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}; mkdir -p "$T"; T=$(cd "$T" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# The sources Maven compiles: src/main/java less the files that do not compile yet (one pattern a line).
rm -rf "$T/src-filtered"; mkdir -p "$T/src-filtered"
tar -C src/main/java -cf - --exclude-from=scripts/build-excludes.txt . | tar -C "$T/src-filtered" -xf -
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/robolectric/com/android/tools"

res_dirs=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"; done
    if [ -d "$dir/res" ]; then
      # aapt v1 reads none of these aapt2-era forms
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
        -e 's#"@id/#"@+id/#g'
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
  [ -n "$pkg" ] && packages+=("$pkg")
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
apk="$T/robolectric/resources.ap_"
gen="$T/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -F "$apk" -J "$gen"
appR="$gen/com/lzy/umale/R.java"
mkdir -p "$(dirname "$appR")"; [ -f "$gen/R.java" ] && mv "$gen/R.java" "$appR"
sed -i 's/public static final class/public static class/' "$appR"

# Every other package that names an R gets one whose nested classes extend the app's.
types=$(grep -o 'public static class [a-z_]*' "$appR" | awk '{print $4}')
for pkg in com.lzy.core uni.dcloud.io.uniplugin_videoutil "${packages[@]}"; do
  [ "$pkg" = com.lzy.umale ] && continue
  d="$gen/$(echo "$pkg" | tr . /)"; mkdir -p "$d"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "  public static class $t extends com.lzy.umale.R.$t {}"; done
    echo "}"
  } > "$d/R.java"
done

cat > "$T/robolectric/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.lzy.umale
PROPS
