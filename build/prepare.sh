#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources): lays out the sources that build/excluded.txt
# does not leave out, unpacks the AARs' classes into the class path, and compiles the app's and the AARs'
# resources with aapt into the resource APK and the library R classes that Robolectric and the code use.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: every file under src/main/java but those whose path starts with a line of build/excluded.txt
#    (R.java and BuildConfig.java, which the project commits, always come in).
rm -rf $T/src-main && mkdir -p $T/src-main
grep -v -e '^#' -e '^\s*$' build/excluded.txt | sed 's/\s*#.*//' > $T/excluded.lst || true
(cd src/main/java && find . -type f -name '*.[jk][at]*' | sed 's|^\./||') \
  | awk 'NR==FNR { if ($0 != "") ex[n++] = $0; next } /(^|\/)(R|BuildConfig)\.java$/ { print; next } { for (i = 0; i < n; i++) if (index($0, ex[i]) == 1) next; print }' \
    $T/excluded.lst - > $T/included.lst
while read -r f; do
  mkdir -p "$T/src-main/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/src-main/$f"
done < $T/included.lst
# Stand-ins for outside code that can't be had (stubs/java) compile with the app.
[ -d stubs/java ] && (cd stubs/java && find . -type f | sed 's|^\./||') | while read -r f; do
  mkdir -p "$T/src-main/$(dirname "$f")"
  ln -s "$PWD/stubs/java/$f" "$T/src-main/$f"
done

# Protobuf messages: each schema in src/main/proto whose class the project does not commit, compiled with the
# protoc that Maven copied (3.25.5, the runtime's version) for this machine's architecture.
case "$(uname -m)" in aarch64|arm64) pa=aarch_64 ;; *) pa=x86_64 ;; esac
protoc=$T/protoc/protoc-3.25.5-linux-$pa.exe
chmod +x "$protoc"
protos=()
for p in src/main/proto/*.proto; do
  cls=$(basename "$p" .proto | sed -E 's/(^|-)([a-z0-9])/\U\2/g')
  [ -f "src/main/java/Tech5/OmniMatch/$cls.java" ] || protos+=("$p")
done
"$protoc" -Isrc/main/proto --java_out=$T/src-main "${protos[@]}"

# The Dagger component is generated anew each build from the committed modules it reads.
rm -f $T/classes/com/evtavio/ks3holderagent/App_HiltComponents*.class $T/classes/com/evtavio/ks3holderagent/Hilt_App.class

# 2. AARs: classes.jar and libs/*.jar into target/classes (kept with their META-INF/*.kotlin_module), res aside.
mkdir -p $T/classes $T/aar
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  [ -f "$T/aar/$name/.done" ] && [ "$T/aar/$name/.done" -nt build/prepare.sh ] && continue
  rm -rf "$T/aar/$name" && mkdir -p "$T/aar/$name"
  unzip -q -o "$aar" -d "$T/aar/$name" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || true
  for jar in "$T/aar/$name"/classes.jar "$T/aar/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 2>/dev/null || true
  done
  # Attributes newer than the framework that aapt links against (API 29) are dropped from library resources.
  if [ -d "$T/aar/$name/res" ]; then
    find "$T/aar/$name/res" -type d -regex '.*-v\(3[0-9]\)\(-.*\)?' -exec rm -rf {} + 2>/dev/null || true
    find "$T/aar/$name/res" -name '*.xml' -exec sed -i -E \
      -e '/android:(lStar|fontVariationSettings|ttcIndex|windowSplashScreen[A-Za-z]*|dialogCornerRadius|requestLegacyExternalStorage|preferMinimalPostProcessing)/d' \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/' \
      -e 's/<attr format="[a-z]*" name="android:/<attr name="android:/' {} +
  fi
  touch "$T/aar/$name/.done"
done

# 3. Resources: the manifest that Robolectric reads also declares the activity that Compose UI tests host their
#    content in (what ui-test-manifest merges in); aapt links the app's res with every AAR's res; R classes for the library packages.
pkgs=$(for m in $T/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd: -)
resdirs=()
for d in $T/aar/*/res; do [ -d "$d" ] && [ -n "$(ls -A "$d")" ] && resdirs+=(-S "$d"); done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
sed 's|</application>|    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>|' \
  src/main/AndroidManifest.xml > $T/AndroidManifest.xml
# The AARs' assets (e.g. libphonenumber's metadata) go into the resource APK too.
rm -rf $T/assets && mkdir -p $T/assets
for d in $T/aar/*/assets; do [ -d "$d" ] && cp -r "$d/." $T/assets/; done
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A $T/assets \
  -I $FRAMEWORK -F $T/resources.ap_ -J $T/generated-sources/r --extra-packages "$pkgs"
# Packages whose R classes the project commits keep those.
(cd src/main/java && find . -name R.java | sed 's|^\./||') | while read -r r; do rm -f "$T/generated-sources/r/$r"; done

# 4. Robolectric reads the resource APK and the manifest through test_config.properties.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_custom_package=com.evtavio.ks3holderagent
PROPS
