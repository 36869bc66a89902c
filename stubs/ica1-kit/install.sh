#!/bin/sh
# Stand-in for what the CIM agent installer finds already installed on a Red Hat machine, as rpm
# packages: the ESS CLI it requires (IBMesscli 2.1.0.8, with its esscli program under
# /opt/ibm2105cli) and the chkconfig and rpm-build packages its system check asks rpm about. The
# package files are kept in stubs/ica1-kit/rpms; running it again changes nothing.
set -e
here=$(cd "$(dirname "$0")" && pwd)
export OUT="$here/rpms"
sh "$here/../bin/rpm-package.sh" IBMesscli 2.1.0.8 1 /opt/ibm2105cli/esscli
sh "$here/../bin/rpm-package.sh" chkconfig 1.3.5
sh "$here/../bin/rpm-package.sh" rpm-build 4.0.4
