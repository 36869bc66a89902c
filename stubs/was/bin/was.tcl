# Stand-in for the application server's tools: wsadmin, serverStatus, startServer, stopServer and
# GenPluginCfg, run by the .sh scripts beside this file (first argument: the tool).
# The server configuration is kept in ../config/wsadmin.cfg, one object a line as a Tcl list
# {id type parent attributes}; templates have the parent "Template". The running state of a
# server is the file ../logs/<server>/STARTED.
# Usage: tclsh was.tcl wsadmin|serverStatus|startServer|stopServer|GenPluginCfg ?args?

set wasHome [file dirname [file dirname [file normalize [info script]]]]
set cfgFile [file join $wasHome config wsadmin.cfg]

# --- the file-kept configuration ---------------------------------------------------------------

proc loadConfig {} {
	global cfgFile obj ids nextNo
	array unset obj
	set ids {}
	set nextNo 1
	set f [open $cfgFile r]
	foreach line [split [read $f] "\n"] {
		if {[string trim $line] eq "" || [string match "#*" $line]} continue
		lassign $line id type parent attrs
		set obj($id) [list $type $parent $attrs]
		lappend ids $id
		if {[regexp {_(\d+)$} $id -> n] && $n >= $nextNo} { set nextNo [expr {$n + 1}] }
	}
	close $f
}

proc saveConfig {} {
	global cfgFile obj ids
	set f [open $cfgFile.tmp w]
	puts $f "# Stand-in for the application server's configuration: one object a line, {id type parent attributes}."
	foreach id $ids { puts $f [list $id {*}$obj($id)] }
	close $f
	file rename -force $cfgFile.tmp $cfgFile
}

proc checkId {id} {
	global obj
	if {![info exists obj($id)]} { error "no configuration object $id" }
}
proc typeOf {id} { global obj; lindex $obj($id) 0 }
proc parentOf {id} { global obj; lindex $obj($id) 1 }
proc attrsOf {id} { global obj; lindex $obj($id) 2 }
proc attr {id name} {
	set a [attrsOf $id]
	if {[dict exists $a $name]} { return [dict get $a $name] }
	return ""
}

# true when anc is id itself or one of its parents
proc isUnder {id anc} {
	global obj
	while {$id ne ""} {
		if {$id eq $anc} { return 1 }
		if {![info exists obj($id)]} { return 0 }
		set id [parentOf $id]
	}
	return 0
}
proc isTemplate {id} { isUnder $id Template }

proc newObject {type parent attrs} {
	global obj ids nextNo
	set id ${type}_$nextNo
	incr nextNo
	set obj($id) [list $type $parent $attrs]
	lappend ids $id
	return $id
}

# {{name value} ...} as a dict
proc pairs {attrList} {
	set d {}
	foreach p $attrList {
		if {[llength $p] != 2} { error "attribute \"$p\" is not a {name value} pair" }
		dict set d [lindex $p 0] [lindex $p 1]
	}
	return $d
}

proc copyTree {from parent extra} {
	global ids
	set attrs [dict merge [attrsOf $from] $extra]
	set new [newObject [typeOf $from] $parent $attrs]
	foreach id $ids {
		if {[parentOf $id] eq $from} { copyTree $id $new {} }
	}
	return $new
}

# --- $AdminConfig ------------------------------------------------------------------------------

proc AdminConfig {cmd args} {
	global obj ids
	switch -- $cmd {
		getid {
			# /Type:name/Type:name/ : each step lies under the one before; an empty name matches all
			set found {}
			set first 1
			foreach step [split [string trim [lindex $args 0] /] /] {
				set type [lindex [split $step :] 0]
				set name [join [lrange [split $step :] 1 end] :]
				set next {}
				foreach id $ids {
					if {[typeOf $id] ne $type || [isTemplate $id]} continue
					if {$name ne "" && [attr $id name] ne $name} continue
					if {$first} { lappend next $id; continue }
					foreach p $found {
						if {$p ne $id && [isUnder $id $p]} { lappend next $id; break }
					}
				}
				set found $next
				set first 0
			}
			return [join $found "\n"]
		}
		list {
			lassign $args type scope
			if {$scope ne ""} { checkId $scope }
			set found {}
			foreach id $ids {
				if {[typeOf $id] ne $type || [isTemplate $id]} continue
				if {$scope eq "" || [isUnder $id $scope]} { lappend found $id }
			}
			return [join $found "\n"]
		}
		listTemplates {
			lassign $args type pattern
			set found {}
			foreach id $ids {
				if {[typeOf $id] eq $type && [parentOf $id] eq "Template"
						&& [string first $pattern [attr $id name]] >= 0} { lappend found $id }
			}
			return [join $found "\n"]
		}
		showAttribute {
			lassign $args id name
			checkId $id
			return [attr $id $name]
		}
		create {
			lassign $args type parent attrList
			checkId $parent
			return [newObject $type $parent [pairs $attrList]]
		}
		createUsingTemplate {
			lassign $args type parent attrList template
			checkId $parent
			checkId $template
			if {[typeOf $template] ne $type} { error "$template is not a $type template" }
			return [copyTree $template $parent [pairs $attrList]]
		}
		modify {
			lassign $args id attrList
			checkId $id
			set obj($id) [list [typeOf $id] [parentOf $id] [dict merge [attrsOf $id] [pairs $attrList]]]
			return ""
		}
		remove {
			set id [lindex $args 0]
			checkId $id
			set keep {}
			set gone {}
			foreach o $ids {
				if {[isUnder $o $id]} { lappend gone $o } else { lappend keep $o }
			}
			foreach o $gone { unset obj($o) }
			set ids $keep
			return ""
		}
		save {
			saveConfig
			return ""
		}
		default { error "AdminConfig $cmd is not supported by this stand-in" }
	}
}

# --- $AdminApp ---------------------------------------------------------------------------------

proc findApp {name} {
	global ids
	foreach id $ids {
		if {[typeOf $id] eq "Deployment" && [attr $id name] eq $name} { return $id }
	}
	return ""
}

# Application changes are written to the configuration at once.
proc AdminApp {cmd args} {
	global wasHome ids
	switch -- $cmd {
		install {
			lassign $args ear options
			if {![file isfile $ear]} { error "EAR file $ear not found" }
			set name [file rootname [file tail $ear]]
			set dir ""
			foreach {opt val} $options {
				switch -- $opt {
					-appname { set name $val }
					-installdir { set dir $val }
				}
			}
			if {[findApp $name] ne ""} { error "application $name is already installed" }
			set cell [lindex [AdminConfig list Cell] 0]
			if {$dir eq ""} { set dir [file join $wasHome installedApps [attr $cell name]] }
			set binaries [file join $dir $name.ear]
			file mkdir $binaries
			set here [pwd]
			cd $binaries
			set rc [catch {exec jar xf [file normalize $ear]} err]
			cd $here
			if {$rc} { error "cannot expand $ear: $err" }
			newObject Deployment $cell [dict create name $name earFile $ear binariesURL $binaries options $options]
			saveConfig
			puts "ADMA5013I: Application $name installed successfully."
			return ""
		}
		uninstall {
			set name [lindex $args 0]
			set app [findApp $name]
			if {$app eq ""} { error "application $name is not installed" }
			file delete -force [attr $app binariesURL]
			AdminConfig remove $app
			saveConfig
			puts "ADMA5106I: Application $name uninstalled successfully."
			return ""
		}
		list {
			set names {}
			foreach id $ids {
				if {[typeOf $id] eq "Deployment"} { lappend names [attr $id name] }
			}
			return [join $names "\n"]
		}
		default { error "AdminApp $cmd is not supported by this stand-in" }
	}
}

# --- the tools ---------------------------------------------------------------------------------

# wsadmin [-conntype t] [-lang jacl] [-user u] [-password p] (-f script [args] | -c command)
proc wsadmin {argList} {
	global argv argc argv0 AdminConfig AdminApp
	set script ""
	set command ""
	while {[llength $argList] > 0} {
		set argList [lassign $argList opt]
		switch -- $opt {
			-conntype - -lang - -user - -username - -password - -host - -port {
				set argList [lrange $argList 1 end]
			}
			-f { set argList [lassign $argList script]; break }
			-c { set argList [lassign $argList command] }
			default { error "unknown option $opt" }
		}
	}
	loadConfig
	set AdminConfig AdminConfig
	set AdminApp AdminApp
	# The script arguments are joined and read back as one Tcl list, so "{}" is an empty argument
	# and a quoted value with blanks stays one argument.
	set argv [join $argList " "]
	set argc [llength $argv]
	if {$script ne ""} {
		set argv0 $script
		uplevel #0 [list source $script]
	} elseif {$command ne ""} {
		set result [uplevel #0 $command]
		if {$result ne ""} { puts $result }
	}
}

proc serverArgs {argList} {
	set server [lindex $argList 0]
	set user ""
	set password ""
	foreach {opt val} [lrange $argList 1 end] {
		switch -- $opt {
			-username { set user $val }
			-password { set password $val }
		}
	}
	return [list $server $user $password]
}

# "unknown" for a server not in the configuration, "denied" when its security is on and the
# credentials are not its own, else ""
proc serverCheck {server user password} {
	loadConfig
	if {[AdminConfig getid /Server:$server/] eq ""} { return unknown }
	set sec [lindex [AdminConfig list Security] 0]
	if {$sec ne "" && [attr $sec enabled] eq "true"
			&& ($user ne [attr $sec serverId] || $password ne [attr $sec serverPassword])} {
		return denied
	}
	return ""
}

proc stateFile {server} {
	global wasHome
	file join $wasHome logs $server STARTED
}

# the message for a server that is unknown, stopped or refuses the credentials; "" for a started one
proc serverRefusal {server user password} {
	set check [serverCheck $server $user $password]
	if {$check eq "unknown"} {
		return "ADMU0522E: No server named $server in this configuration."
	} elseif {![file exists [stateFile $server]]} {
		return "ADMU0509I: Server $server is stopped."
	} elseif {$check eq "denied"} {
		return "ADMN0022E: Access denied: the credentials given for server $server are missing or wrong."
	}
	return ""
}

proc serverStatus {argList} {
	lassign [serverArgs $argList] server user password
	set refusal [serverRefusal $server $user $password]
	if {$refusal ne ""} {
		puts $refusal
	} else {
		puts "ADMU0508I: Server $server is STARTED."
	}
}

proc stopServer {argList} {
	lassign [serverArgs $argList] server user password
	set refusal [serverRefusal $server $user $password]
	if {$refusal ne ""} {
		puts $refusal
	} else {
		file delete [stateFile $server]
		puts "ADMU4000I: Server $server stop completed."
	}
}

# also writes the line to logs/<server>/startServer.log
proc startServer {argList} {
	lassign [serverArgs $argList] server
	file mkdir [file dirname [stateFile $server]]
	if {[serverCheck $server "" ""] eq "unknown"} {
		set msg "ADMU0111E: No server named $server in this configuration."
	} elseif {[file exists [stateFile $server]]} {
		set msg "ADMU3027E: Server $server is already running."
	} else {
		close [open [stateFile $server] w]
		set msg "ADMU3000I: Server $server started."
	}
	set log [open [file join [file dirname [stateFile $server]] startServer.log] w]
	puts $log $msg
	close $log
	puts $msg
}

# writes config/plugin-cfg.xml: the host aliases of each virtual host and the installed applications
proc GenPluginCfg {argList} {
	global wasHome
	loadConfig
	set out [file join $wasHome config plugin-cfg.xml]
	set f [open $out w]
	puts $f "<?xml version=\"1.0\"?>"
	puts $f "<!-- Stand-in for the web server plug-in configuration, written by GenPluginCfg.sh -->"
	puts $f "<Config>"
	foreach vh [AdminConfig list VirtualHost] {
		puts $f "  <VirtualHostGroup Name=\"[attr $vh name]\">"
		foreach ha [AdminConfig list HostAlias $vh] {
			puts $f "    <VirtualHost Name=\"[attr $ha hostname]:[attr $ha port]\"/>"
		}
		puts $f "  </VirtualHostGroup>"
	}
	foreach app [split [AdminApp list] "\n"] {
		if {$app ne ""} { puts $f "  <Application Name=\"$app\"/>" }
	}
	puts $f "</Config>"
	close $f
	puts "Plug-in configuration written to $out"
}

set tool [lindex $argv 0]
if {[catch {$tool [lrange $argv 1 end]} err]} {
	puts "STUB0001E: $err"
	exit 1
}
