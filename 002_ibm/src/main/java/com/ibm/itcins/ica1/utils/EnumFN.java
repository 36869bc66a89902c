package com.ibm.itcins.ica1.utils;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Yields up to 999 derived file names, numbered 001 to 999, from one base name. All of them have
 * the same length because the number is always three digits.
 */
class EnumFN implements Enumeration {

  // retine valoarea lui N, din cand in cand verificat-setat
  private int nrCrt = 0;
  // fisierul initial (fara path)
  private String initialFileName = null;
  // lungimea la fisierul initial (fara path)
  private int nameLength = 0;
  // pozitia ultimului punct, in initialFileName; -1 = lipsa '.'
  private int dotPosition = -1;
  // care este algoritmul de generare a celorlate fisiere (1=win, 2=Unix, 3=insert)
  private int alg = 0;
  // numele generate pentru 111 si 999 (majuscule), folosite la extragerea numarului
  private char fn111[] = null, fn999[] = null;
  // lungimea sirului care o contine, pe NNN
  private int fnNNNlngth = 0;

  // 0 (sau o valoare invalida) = alegere dupa sistemul de operare
  public EnumFN(String fileName, int algToUse) {
    // Any value outside 0..3 falls back to choosing by operating system: 1 on Windows, 2
    // everywhere else, including when os.name is missing.
    if ((algToUse < 0) || (algToUse > 3)) algToUse = 0;
    if (algToUse == 0) {
      // Unix
      algToUse = 2;
      String sys = System.getProperty("os.name");
      if ((sys != null) && sys.toUpperCase().startsWith("WINDOWS"))
        // Windows
        algToUse = 1;
    }
    alg = algToUse;
    nrCrt = 0;
    initialFileName = fileName.trim();
    nameLength = initialFileName.length();
    dotPosition = initialFileName.lastIndexOf('.');
    // A leading dot, as in ".profile", does not separate an extension.
    if (dotPosition == 0) dotPosition = -1;
    // The 111 and 999 names differ only in the three digit positions. fileNameNr uses those
    // positions to pull the number out.
    fn111 = generateElement(111).toUpperCase().toCharArray();
    fn999 = generateElement(999).toUpperCase().toCharArray();
    fnNNNlngth = fn111.length;
  }     // EnumFN

  public boolean hasMoreElements() {
    if (nrCrt < 999) return true;
    return false;
  }     // hasMoreElements

  public Object nextElement() throws NoSuchElementException {
    if (!hasMoreElements()) throw new NoSuchElementException();
    // The counter is incremented before generating, so the first element is 001 and the last is
    // 999.
    nrCrt ++;
    return generateElement(nrCrt);
  }     // nextElement

  /**
   * seteaza numarul curent, daca se doreste de exemplu pornirea generarii de un anumit element 
   * 
   * @param crt - nr curent
   */
  public void setNrCrt(int crt) {
    // The next element returned is crt + 1. Setting 999 ends the enumeration.
    if (crt < 0) crt = 0;
    if (crt > 999) crt = 999; 
    nrCrt = crt;
  }     // setNrCrt
  
  /**
   * extrage numarul dintr-un fisier; el este dat de caracterele prin care difera numele generate pentru 111 si 999
   * 
   * @param elem - numele fisierului
   * @return numarul, sau -1 (nu corespunde)
   */
  public int fileNameNr(String elem) {
    // The comparison ignores case and surrounding spaces. Every character outside the digit
    // positions must match exactly.
    if ((elem == null) || (elem.trim().length() != fnNNNlngth)) return -1;
    int i = -1;
    char elm[] = elem.trim().toUpperCase().toCharArray();
    StringBuffer sb = new StringBuffer();
    for (i = 0; i < fnNNNlngth; i ++)
      if (fn111[i] == fn999[i]) {
        // lipsa oricarei informatii in acest caracter 
        if (elm[i] != fn111[i]) return -1;
      }
      else sb.append(elm[i]);
    try {
      i = Integer.parseInt(sb.toString(), 10);
    }
    catch (NumberFormatException e) {
      return -1;
    }
    return i;
  }     // fileNameNr

  private String generateElement(int nr) {
    // numarul completat cu zerouri la stanga
    String nrCrtString =
        "00".concat(String.valueOf(nr));
    // se elimina eventualele cifre in plus
    nrCrtString = nrCrtString.substring(nrCrtString.length() - 3);
    // For "log.txt" and 5, alg 1 gives "log.005", alg 2 gives "log.txt.005", and alg 3 gives
    // "log005.txt".
    switch (alg) {
      // metoda Windows: se (re)adauga tot timpul INITIALE-FARA-ULTIMA-EXTENSIE.NNN
      case 1:
        if (dotPosition < 0)
          return initialFileName + '.' + nrCrtString;
        else {
          // dotPosition > 0
          return initialFileName.substring(0, dotPosition) + '.' + nrCrtString;
        }
        // case 1
        
      // metoda Unix => se returneaza tot timpul INITIALE.NNN
      case 2:
        if (dotPosition == (nameLength - 1))
          // daca ultimul caracter al numelui neprelucrat este '.', se continua cu NNN
          return initialFileName.concat(nrCrtString);
        else
          // nu este ultimul caracter => se adauga '.' si NNN
          return initialFileName + '.' + nrCrtString;
        
        // case2 
      // inserez NNN - inainte de ultima extensie (si fisierul are cel putin unul)
      case 3:
        if (dotPosition < 0) return initialFileName.concat(nrCrtString);
        // mai bine pastrez eventualul '.' 
        else
          return initialFileName.substring(0, dotPosition) + nrCrtString + '.' + initialFileName.substring(dotPosition+ 1);
    }     // switch (alg)
    // This is reached only if alg is not 1..3, which the constructor prevents.
    return null;
  }     // generateElement
}     // class EnumFN
