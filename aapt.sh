# Makes R.java for the app and each library with resources, and target/resources.ap_ for Robolectric.
set -e
T=target; S=; P=
mkdir -p $T/classes $T/generated-sources/r
for f in $T/aar/*.aar; do
  d=${f%.aar}
  unzip -qo $f -d $d
  # AAR code goes straight into target/classes, so it is on the compile and test class path
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
  [ -d $d/res ] && S="$S -S $d/res"
  # a library with resources gets its own R (its bytecode reads <library package>.R)
  [ -s $d/R.txt ] && P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r --extra-packages "${P#:}" -F $T/resources.ap_
