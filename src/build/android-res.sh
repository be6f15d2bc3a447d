#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt and lays out AAR contents for a plain-Maven build.
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# wrote the ordered lists of AAR files (main = compile+runtime scope, all = test scope).
#
#   android-res.sh <basedir> <builddir> <main-aar-list> <all-aar-list> <app-package>
#
# aapt --extra-packages writes a full R.java (all ids) for every library package.
#
# Produces:
#   <builddir>/classes/                 classes.jar (+ libs/*.jar) of every main-scope AAR, unpacked
#   <builddir>/test-classes/            same for test-only AARs (androidx.test:monitor, ...)
#   <builddir>/generated-sources/r/     R.java for the app package and every library package
#   <builddir>/android/resources.ap_    compiled resources apk (resources.arsc + binary XML + manifest)
#   <builddir>/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail

BASE=$1
OUT=$2
MAIN_LIST=$3
ALL_LIST=$4
APP_PACKAGE=$5
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-res.sh: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

AAR_DIR=$OUT/aar
R_DIR=$OUT/generated-sources/r
APK_DIR=$OUT/android
CFG_DIR=$OUT/generated-test-resources/robolectric/com/android/tools
# classes/ and test-classes/ are wiped too, so that a version change leaves no stale AAR classes
# (javac and the resources plugins fill them again later in the same build)
rm -rf "$AAR_DIR" "$R_DIR" "$APK_DIR" "$OUT/classes" "$OUT/test-classes"
mkdir -p "$AAR_DIR" "$R_DIR" "$APK_DIR" "$CFG_DIR" "$OUT/classes" "$OUT/test-classes"

# build-classpath writes one line, entries separated by ':'
entries() { [ -s "$1" ] && { tr ':' '\n' < "$1"; echo; } | sed '/^$/d' || true; }

unzip_to() { # <zip> <dir>
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# AARs built by newer Android Gradle Plugins write values XML that Debian's aapt (v1) rejects:
#  - <id name="x"/>                               -> <item type="id" name="x"/>
#  - <attr format="float" name="android:alpha"/>  -> <attr name="android:alpha"/> (no redefinition of framework attrs)
fix_values() {
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e ':a' -e 's#(<attr[^>]*) format="[^"]*"([^>]*name="android:)#\1\2#g' -e 'ta' \
    -e ':b' -e 's#(<attr[^>]*name="android:[^"]*")([^>]*) format="[^"]*"#\1\2#g' -e 'tb'
}

declare -A IS_MAIN=()
while read -r aar; do IS_MAIN[$aar]=1; done < <(entries "$MAIN_LIST")

RES_ARGS=()
RES_DIRS=()
PACKAGES=()
declare -A SEEN_PKG=()
i=0
while read -r aar; do
  i=$((i + 1))
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$(printf '%03d' "$i")-$name
  unzip_to "$aar" "$dir"
  if [ -n "${IS_MAIN[$aar]:-}" ]; then dest=$OUT/classes; else dest=$OUT/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip_to "$jar" "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ -n "${IS_MAIN[$aar]:-}" ] || continue
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  has_res=
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fix_values "$dir/res"
    RES_ARGS+=(-S "$dir/res")
    RES_DIRS+=("$dir/res")
    has_res=1
  fi
  # a library needs its own R class if it has resources or its R.txt lists some (from its deps)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && [ -z "${SEEN_PKG[$pkg]:-}" ] \
     && { [ -n "$has_res" ] || [ -s "$dir/R.txt" ]; }; then
    SEEN_PKG[$pkg]=1
    PACKAGES+=("$pkg")
  fi
done < <(entries "$ALL_LIST")

# aapt (v1) assigns @+id ids while it compiles files, in order, so forward references such as
# app:checkedButton="@id/x" before the child with android:id="@+id/x" fail. Declare every id
# named anywhere up front, in a generated values file.
IDS_RES=$OUT/generated-res/ids
mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_]+' --include='*.xml' "$BASE/src/main/res" "${RES_DIRS[@]}" 2>/dev/null \
    | sed -E 's#.*id/##' | sort -u | sed -E 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS_RES/values/generated_ids.xml"

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")

EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
APK=$APK_DIR/resources.ap_
# -S order: app first, then libraries in Maven's resolution order; the first match wins.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" -S "$IDS_RES" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$R_DIR" \
  --custom-package "$APP_PACKAGE" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$APK"

cat > "$CFG_DIR/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
echo "android-res.sh: $((${#RES_ARGS[@]} / 2)) library res dirs, ${#PACKAGES[@]} library R packages, apk $APK"
