/*
 * Lists the devices in an XML configuration file named by the first argument, one per line,
 * prefixed ess:, svc: or ds: by the list each came from; exit status is 1 on a missing argument or
 * any exception, else 0.
 */
package com.ibm.itcins.ica1.cimutils;

import com.ibm.itccli.provider.ProviderConfigReader;

/**
    Simple class to list the CIM devices from a devices configuration file.
 */
public class ReadCIMDevices
{
    public static void main (String [] args) {

        // Stops here before args[0] would throw on an empty array.
        if (args.length == 0) {
            System.out.println("Usage: ReadCIMDevices <devices_configuration_file>");
            System.exit(1);
        }

        // get the name of the XML configuration file with devices
        String xmlConfigFile = args[0];

        try {
            // Create configuration reader component
            ProviderConfigReader pcr = new ProviderConfigReader(xmlConfigFile);

            String [] esscli = pcr.getEsscli();
            // A null list is skipped instead of looped over.
            if(esscli != null) {
                for(int i=0; i < esscli.length; i++) {
                    System.out.println("ess:" + esscli[i]);
                }
            }

            String [] svccli = pcr.getSvccli();
            if(svccli != null) {
                for(int i=0; i < svccli.length; i++) {
                    System.out.println("svc:" + svccli[i]);
                }
            }

            String [] ds6k = pcr.getEssserver();
            if(ds6k != null) {
                for(int i=0; i < ds6k.length; i++) {
                    System.out.println("ds:" + ds6k[i]);
                }
            }

        } catch(Exception ex) {
            // Any exception, including one from reading the file, prints its trace here.
            ex.printStackTrace();
            System.exit(1);
        }

        System.exit(0);
    }
}
