#!/bin/sh
# Unpacks the AARs ($1, ':'-separated) into target/classes, then makes R and the resource apk with aapt.
set -e
t=$PWD/target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=""
packages=""
for aar in $(echo "$1" | tr ':' ' '); do
	d=$t/aar/$(basename $aar .aar)
	unzip -qo $aar -d $d
	for jar in $d/classes.jar $d/libs/*.jar; do
		[ -f $jar ] && unzip -qo $jar -d $t/classes
	done
	if [ -d $d/res ]; then
		find $d/res -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
		res="$res -S $d/res"
	fi
	if [ -s $d/R.txt ]; then
		packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
	fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
	-F $t/resources.ap_ -A src/main/assets --extra-packages ${packages#:}
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
	"$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
