#!/usr/bin/env bash
# Starts, on this machine, what the FISS client talks to: RabbitMQ (Debian's rabbitmq-server,
# installed here when missing) and the stand-in for the sharing server (stubs/FissStandIn.java).
# One self-signed certificate for localhost serves both; the client trusts it through
# /userdir/appuser/fiss/lib/fiss_cert. Run as root from the project; a second run restarts the
# stand-in with a fresh store.
set -euo pipefail
cd "$(dirname "$0")/.."
prop() { sed -n "s/^$1=//p" api.properties; }
certs=/var/lib/fiss-standin
pass=standin-secret
run=stubs/run

[ -d lib ] || mvn -B -q -DskipTests package
mkdir -p "$run" "$(prop EXPORT_PATH)" "$(prop MIGRATION_PATH)"

if [ ! -f $certs/standin.p12 ]; then
	mkdir -p $certs
	openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=localhost \
		-addext subjectAltName=DNS:localhost,IP:127.0.0.1 -keyout $certs/key.pem -out $certs/cert.pem 2>/dev/null
	openssl pkcs12 -export -in $certs/cert.pem -inkey $certs/key.pem -name standin -passout pass:$pass -out $certs/standin.p12
	chmod 644 $certs/key.pem
fi
mkdir -p /userdir/appuser/fiss/lib
rm -f /userdir/appuser/fiss/lib/fiss_cert
keytool -importcert -noprompt -alias fiss_cert -file $certs/cert.pem -storetype JKS \
	-keystore /userdir/appuser/fiss/lib/fiss_cert -storepass KEYSTORE_PASSWORD >/dev/null 2>&1

if ! command -v rabbitmqctl >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq rabbitmq-server >/dev/null
fi
cat > /etc/rabbitmq/rabbitmq.conf <<CONF
listeners.ssl.default = $(prop MQ_PORT)
ssl_options.certfile = $certs/cert.pem
ssl_options.keyfile = $certs/key.pem
ssl_options.cacertfile = $certs/cert.pem
ssl_options.verify = verify_none
ssl_options.fail_if_no_peer_cert = false
CONF
rabbitmqctl -q status >/dev/null 2>&1 || service rabbitmq-server start >/dev/null
rabbitmqctl -q await_startup
user=$(prop MQ_VAL1)
rabbitmqctl -q add_user "$user" "$(prop MQ_VAL2)" 2>/dev/null || rabbitmqctl -q change_password "$user" "$(prop MQ_VAL2)"
for vhost in "$(prop MQ_VHOST)" "$(prop MQ_VHOST2)"; do
	rabbitmqctl -q add_vhost "$vhost" 2>/dev/null || true
	rabbitmqctl -q set_permissions -p "$vhost" "$user" ".*" ".*" ".*"
done

pkill -f "stubs/FissStandIn.java" && sleep 1 || true
nohup java -Dfile.encoding=UTF-8 -cp "lib/*" stubs/FissStandIn.java api.properties $run $certs/standin.p12 $pass \
	> $run/standin.log 2>&1 &
for i in $(seq 60); do
	grep -q "stand-in listening" $run/standin.log && exit 0
	kill -0 $! 2>/dev/null || break
	sleep 1
done
cat $run/standin.log
exit 1
