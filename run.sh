#!/usr/bin/env bash
# Starts the stand-ins of the update server and of the web services (stubs/standin) and of the
# game server (stubs/unnamed/GameServer) in the background and the client in its window, all on
# this machine and all reading one settings file: the argument, else client.properties. The
# stand-ins stop when the client does.
set -euo pipefail
cd "$(dirname "$0")"
settings=${1:-client.properties}
prop() { sed -n "s/^$1=//p" "$settings"; }
addr() { getent ahostsv4 "$1" | awk '{print $1; exit}'; }
mvn -q -DskipTests compile dependency:build-classpath -DincludeScope=runtime -Dmdep.outputFile=target/classpath.txt
classpath=target/classes:$(cat target/classpath.txt)

# The web's certificate covers every host name the client's URLs can hold (each base with each
# server-mode suffix); a trust store holds it for the client, and a hosts file sends those names,
# and the settings' hosts, to their addresses.
web=target/web
names=local.gamehost.example
for base in services secure support; do
	for suffix in "" -wtrc -wtqa -wtwip -wti; do names+=" $base$suffix.gamehost.example"; done
done
password=$(prop web.password)
mkdir -p $web
rm -f "$(prop web.keystore)" $web/trust.p12
keytool -genkeypair -keystore "$(prop web.keystore)" -storepass "$password" -alias web -keyalg RSA \
	-dname CN=gamehost.example -validity 30 -ext "SAN=dns:*.gamehost.example,dns:${names// /,dns:}"
keytool -exportcert -keystore "$(prop web.keystore)" -storepass "$password" -alias web -file $web/web.cer
keytool -importcert -noprompt -keystore $web/trust.p12 -storepass "$password" -alias web -file $web/web.cer
{
	for host in $(printf "%s\n" "$(prop update.host)" "$(prop game.host)" | sort -u); do echo "$(addr "$host") $host"; done
	echo "$(addr "$(prop web.host)") $names"
} > $web/hosts

java -cp "$classpath" standin.UpdateServer "$settings" &
server=$!
java -cp "$classpath" standin.WebServer "$settings" &
webserver=$!
# The game server's stand-in prints the modulus of the key it made; the client gets the settings
# with that line added.
java -cp "$classpath" unnamed.GameServer "$settings" > target/game.log 2>&1 &
game=$!
tail -f target/game.log &
trap "kill $server $webserver $game $!" EXIT
until grep -q '^rsa.modulus=' target/game.log; do kill -0 $game; sleep 0.2; done
{ cat "$settings"; echo; grep '^rsa.modulus=' target/game.log; } > target/run.properties
java -Daudio.wav="$(prop audio.wav)" -Djdk.net.hosts.file=$web/hosts -Djavax.net.ssl.trustStore=$web/trust.p12 -Djavax.net.ssl.trustStorePassword="$password" \
	-cp "$classpath" unnamed.client target/run.properties
