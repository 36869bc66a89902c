// Stand-in for com.ibm.itccli.provider.ProviderConfigReader: reads the devices XML file
// (<devices><esscli>..</esscli><svccli>..</svccli><essserver>..</essserver></devices>) with the JDK DOM parser.
package com.ibm.itccli.provider;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class ProviderConfigReader
{
    private Document doc;

    public ProviderConfigReader (String xmlPath) throws Exception {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlPath));
    }

    public String [] getEsscli () { return entries("esscli"); }

    public String [] getSvccli () { return entries("svccli"); }

    public String [] getEssserver () { return entries("essserver"); }

    // Text of every element with this name, in file order; null when there is none.
    private String [] entries (String name) {
        NodeList nl = doc.getElementsByTagName(name);
        if (nl.getLength() == 0) {
            return null;
        }
        String [] res = new String[nl.getLength()];
        for (int i = 0; i < res.length; i++) {
            res[i] = nl.item(i).getTextContent().trim();
        }
        return res;
    }
}
