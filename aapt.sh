#!/usr/bin/env bash
# Run by the build (pom.xml): unpacks each AAR's classes into target/classes and makes R and
# target/resources.ap_ with Debian's aapt from src/main/res plus every AAR's res.
set -e
t=target
rm -rf $t/aar $t/gen
mkdir -p $t/aar $t/gen $t/classes
args=()
pkgs=()
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename $f .aar)
  unzip -qo $f -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
  if [ -d $d/res ]; then
    # aapt 1 reads <item type="id" name="x"/> where AARs write <id name="x"/>
    find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    args+=(-S $d/res)
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  # the sources hold this package's R themselves
  [ -n "$p" ] && [ "$p" != androidx.lifecycle.viewmodel.savedstate ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/gen \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F $t/resources.ap_
