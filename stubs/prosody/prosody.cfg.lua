-- Stand-in XMPP server for the panel and the collector stand-in: Debian's prosody, run in the
-- foreground on this machine only (see README). Plain authentication over an unencrypted local
-- connection; data and pid live under /tmp.
run_as_root = true
pidfile = "/tmp/daltator-prosody/prosody.pid"
data_path = "/tmp/daltator-prosody"
certificates = "/tmp/daltator-prosody"
interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
s2s_ports = { }
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "posix" }
modules_disabled = { "s2s"; "tls" }
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
log = { info = "*console" }
VirtualHost "localhost"
