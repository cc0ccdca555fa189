#!/usr/bin/env bash
# Android build steps that Maven cannot do by itself. Run by exec-maven-plugin in the
# generate-sources phase, after maven-dependency-plugin (copy-dependencies, repository layout)
# has copied every AAR file to target/aar/main (compile+runtime scope) and target/aar/test
# (test scope).
#   0. unzips each .aar (classes.jar, libs/, res/, AndroidManifest.xml, R.txt) to target/android/aars;
#   1. merges each AAR's classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#      target/test-classes (test-only AARs), so that kotlinc, javac and surefire see them;
#   2. copies the AARs' res/ dirs, rewrites what aapt v1 (framework API 29) cannot read
#      (aapt2-only <id/> tags, framework colors/attrs newer than API 29);
#   3. runs aapt v1 once: app res + all library res + src/main/assets -> target/android/resources.ap_
#      and R.java for every library package (--extra-packages); the app keeps its given R.java;
#   4. writes com/android/tools/test_config.properties (Robolectric's build-system API) into
#      target/test-classes.
#
# Usage: android-prepare.sh BASEDIR BUILD_DIR
# Env:   AAPT (default aapt), ANDROID_FRAMEWORK_RES (default Debian's framework-res.apk, API 29),
#        ANDROID_PREPARE_APT=0 to never call apt-get.
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
mkdir -p "$2"; BUILD=$(cd "$2" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR_FILES_MAIN=$BUILD/aar/main
AAR_FILES_TEST=$BUILD/aar/test
OUT=$BUILD/android
GEN=$BUILD/generated-sources/r
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes

die() { echo "android-prepare: $*" >&2; exit 1; }

# Debian packages this needs: aapt, android-framework-res, unzip (all exist for amd64 and arm64).
# As root with apt-get, missing ones are installed (set ANDROID_PREPARE_APT=0 to forbid that).
missing=()
command -v "$AAPT" >/dev/null || missing+=(aapt)
command -v unzip >/dev/null || missing+=(unzip)
[ -f "$FRAMEWORK_RES" ] || missing+=(android-framework-res)
if [ ${#missing[@]} -gt 0 ] && [ "${ANDROID_PREPARE_APT:-1}" = 1 ] && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
  echo "android-prepare: apt-get install ${missing[*]}" >&2
  export DEBIAN_FRONTEND=noninteractive
  { apt-get install -y -q "${missing[@]}" || { apt-get update -q && apt-get install -y -q "${missing[@]}"; }; } >&2
fi
command -v "$AAPT" >/dev/null || die "aapt not found: apt-get install aapt"
command -v unzip >/dev/null || die "unzip not found: apt-get install unzip"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES not found: apt-get install android-framework-res"
[ -f "$MANIFEST" ] || die "$MANIFEST not found"
mkdir -p "$OUT"
AAR_MAIN=$OUT/aars/main
AAR_TEST=$OUT/aars/test

# ---------------------------------------------------------------- 0. unzip the AARs
# target/aar/{main,test}/<group path>/<artifact>/<version>/<artifact>-<version>.aar
#   -> target/android/aars/{main,test}/<group path>/<artifact>/<version>/{classes.jar,res,...}
unzip_aars() { # FILES_ROOT DEST_ROOT
  local f rel d
  [ -d "$1" ] || return 0
  for f in $(find "$1" -name '*.aar' | sort); do
    rel=${f#"$1"/}; d=$2/$(dirname "$rel")
    [ -f "$d/AndroidManifest.xml" ] && [ "$d/AndroidManifest.xml" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    [ -f "$d/AndroidManifest.xml" ] || die "$f has no AndroidManifest.xml"
    touch "$d/AndroidManifest.xml"
  done
}
unzip_aars "$AAR_FILES_MAIN" "$AAR_MAIN"
unzip_aars "$AAR_FILES_TEST" "$AAR_TEST"

# Directories of unpacked AARs, one per line.
aar_dirs() { [ -d "$1" ] && find "$1" -name AndroidManifest.xml -printf '%h\n' | sort || true; }
aar_id() { local rel=${1#"$2"/}; echo "${rel//\//_}"; }

# ---------------------------------------------------------------- 1. classes
merge_classes() { # AAR_ROOT DEST
  local root=$1 dest=$2 list=$OUT/$(basename "$2").aars d id jar m
  aar_dirs "$root" > "$list.new"
  if [ -f "$list" ] && cmp -s "$list" "$list.new" && [ -f "$dest/.aar-classes-merged" ]; then
    rm -f "$list.new"; return 0          # same AAR set as last time: nothing to do
  fi
  # AAR set changed (or first run): start from an empty output dir; kotlinc/javac refill it.
  rm -rf "$dest"; mkdir -p "$dest/META-INF"
  while read -r d; do
    [ -n "$d" ] || continue
    id=$(aar_id "$d" "$root")
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # exit code 11 = "nothing matched" (a classes.jar with only META-INF entries): fine
      unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
      rm -f "$dest/module-info.class"   # a stray module descriptor would turn javac modular
      # META-INF: give *.kotlin_module files unique names (two libraries may both ship
      # META-INF/core.kotlin_module, and kotlinc needs every one of them), append services.
      for m in $(unzip -Z1 "$jar" 'META-INF/*' 2>/dev/null | grep -v '/$' || true); do
        case "$m" in
          META-INF/*.kotlin_module) unzip -p "$jar" "$m" > "$dest/META-INF/${id}__${m##*/}" ;;
          META-INF/services/*) mkdir -p "$dest/META-INF/services"; { unzip -p "$jar" "$m"; echo; } >> "$dest/$m" ;;
          META-INF/MANIFEST.MF|*module-info.class) ;;
          *) mkdir -p "$dest/$(dirname "$m")"; unzip -p "$jar" "$m" > "$dest/$m" ;;
        esac
      done
    done
  done < "$list.new"
  touch "$dest/.aar-classes-merged"; mv "$list.new" "$list"
}
merge_classes "$AAR_MAIN" "$CLASSES"
merge_classes "$AAR_TEST" "$TEST_CLASSES"

# ---------------------------------------------------------------- 2. library resources
LIBRES=$OUT/lib-res
rm -rf "$LIBRES"; mkdir -p "$LIBRES"
S_ARGS=(); PKGS=()
for d in $(aar_dirs "$AAR_MAIN") $(aar_dirs "$AAR_TEST"); do
  id=$(aar_id "$d" "$OUT/aars")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    cp -r "$d/res" "$LIBRES/$id"; S_ARGS+=(-S "$LIBRES/$id")
  fi
  # A library needs its own R class only if it has resource symbols (non-empty R.txt).
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done

# aapt v1 does not know the aapt2-only <id name="x"/> element.
find "$LIBRES" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'

# aapt v1 links against framework-res.apk of API 29: references to newer framework resources
# (android:lStar, @android:color/system_accent1_0, ...) must go.
FW=$OUT/framework-names.txt
"$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null \
  | sed -n -E 's/^ *spec resource 0x[0-9a-f]+ android:([a-z]+\/[A-Za-z0-9_.]+):.*/\1/p' | sort -u > "$FW"
[ -s "$FW" ] || die "could not list resources of $FRAMEWORK_RES"
# 2a. @android:TYPE/NAME values: colors -> opaque black, dimens -> 0dp, anything else is an error.
grep -rhoE '@android:[a-z]+/[A-Za-z0-9_.]+' "$LIBRES" | sed 's/^@android://' | sort -u \
  | comm -23 - "$FW" > "$OUT/unknown-refs.txt" || true
SED_ARGS=()
while read -r ref; do
  [ -n "$ref" ] || continue
  case "$ref" in
    color/*) SED_ARGS+=(-e "s#@android:${ref}([^A-Za-z0-9_.]|\$)#\#FF000000\\1#g") ;;
    dimen/*) SED_ARGS+=(-e "s#@android:${ref}([^A-Za-z0-9_.]|\$)#0dp\\1#g") ;;
    *) die "library resource refers to @android:$ref, unknown to $FRAMEWORK_RES: add a rewrite rule" ;;
  esac
done < "$OUT/unknown-refs.txt"
if [ ${#SED_ARGS[@]} -gt 0 ]; then
  grep -rlE '@android:(color|dimen)/' "$LIBRES" | xargs -r sed -i -E "${SED_ARGS[@]}"
fi
# 2b. android:ATTR names unknown to API 29: drop <attr name="android:X"/> from declare-styleables
#     and <item name="android:X"> from styles, remember styleable fields to alias in R.java.
grep -rhoE '(name="android:|\?android:(attr/)?)[A-Za-z0-9_]+' "$LIBRES" \
  | sed -E 's/^(name="android:|\?android:(attr\/)?)/attr\//' | sort -u \
  | comm -23 - "$FW" | sed 's#^attr/##' > "$OUT/unknown-attrs.txt" || true
: > "$OUT/styleable-aliases.txt"
if [ -s "$OUT/unknown-attrs.txt" ]; then
  for f in $(grep -rlE "name=\"android:($(paste -sd'|' "$OUT/unknown-attrs.txt"))\"" "$LIBRES"); do
    awk -v unknown="$(paste -sd' ' "$OUT/unknown-attrs.txt")" -v aliases="$OUT/styleable-aliases.txt" '
      BEGIN { n = split(unknown, u, " "); for (i = 1; i <= n; i++) bad[u[i]] = 1 }
      /<declare-styleable / { match($0, /name="[^"]+"/); styleable = substr($0, RSTART + 6, RLENGTH - 7) }
      /<\/declare-styleable>/ { styleable = "" }
      {
        if (match($0, /<(attr|item) name="android:[A-Za-z0-9_]+"/)) {
          s = substr($0, RSTART, RLENGTH); sub(/.*name="android:/, "", s); sub(/"$/, "", s)
          if (s in bad) {
            if (styleable != "" && $0 ~ /<attr /) print styleable " " s >> aliases
            if ($0 ~ /\/>[[:space:]]*$/ || $0 ~ /<\/item>[[:space:]]*$/) next
          }
        }
        print
      }' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done
fi
if [ -s "$OUT/unknown-attrs.txt" ] && grep -rqE '\?android:(attr/)?('"$(paste -sd'|' "$OUT/unknown-attrs.txt")"')([^A-Za-z0-9_]|$)' "$LIBRES"; then
  die "a library uses ?android:attr/X with X newer than API 29: add a rewrite rule"
fi
# 2c. android:X="..." XML attributes (layouts, drawables, color selectors) unknown to API 29: drop them.
find "$LIBRES" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r grep -ohE '\bandroid:[A-Za-z0-9_]+=' \
  | sed -E 's/^android:(.*)=$/attr\/\1/' | sort -u | comm -23 - "$FW" | sed 's#^attr/##' > "$OUT/unknown-xml-attrs.txt" || true
while read -r a; do
  [ -n "$a" ] || continue
  find "$LIBRES" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E "s/[[:space:]]android:${a}=\"[^\"]*\"//g"
done < "$OUT/unknown-xml-attrs.txt"

# ---------------------------------------------------------------- 3. aapt
ASSETS=(); [ -d "$APP_ASSETS" ] && ASSETS=(-A "$APP_ASSETS")
APP_RES_ARGS=(); [ -d "$APP_RES" ] && APP_RES_ARGS=(-S "$APP_RES")
EXTRA=(); [ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
rm -rf "$GEN"; mkdir -p "$GEN"
# -S order matters: the first directory wins, so the app's res/ comes first.
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" "${APP_RES_ARGS[@]}" "${S_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" "${EXTRA[@]}" \
  -J "$GEN" -F "$OUT/resources.ap_"

# The app's own R classes are the given src/main/java/org/obrotro/android{,/shared}/R.java, whose ids
# res/values/public.xml pins: aapt's copy for the manifest package must not compete with them.
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
rm -f "$GEN/${APP_PKG//.//}/R.java"

# Alias fields for styleable entries dropped in 2b (e.g. ColorStateListItem_android_lStar ->
# ColorStateListItem_lStar), so library code that reads them does not hit NoSuchFieldError.
if [ -s "$OUT/styleable-aliases.txt" ]; then
  sort -u "$OUT/styleable-aliases.txt" | while read -r styleable attr; do
    find "$GEN" -name R.java -print0 | xargs -0 -r sed -i -E \
      "s/^([[:space:]]*)public static final int ${styleable}_${attr}[[:space:]]*=[[:space:]]*([0-9a-fx]+);/&\n\1public static final int ${styleable}_android_${attr} = \2;/"
  done
fi

# ---------------------------------------------------------------- 4. Robolectric config
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prepare: $(aar_dirs "$AAR_MAIN" | wc -l) main + $(aar_dirs "$AAR_TEST" | wc -l) test AARs, ${#PKGS[@]} R packages, resources in $OUT/resources.ap_"
