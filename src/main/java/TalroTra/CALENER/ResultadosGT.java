/*
 * Rebuilds a project's component entities from simulation output files that sit next to an input
 * file and from monthly results read through a ConexionDOE2 connection. recargar drives
 * everything: it remembers which old ComponenteOriginal entities were inactive and deletes them
 * all. It then reads correction factors and project-level data, opens the connection, and creates
 * one entity per command of each type in the "usu" text file, each filled by its own cargar
 * helper. Finally it switches the remembered components back off by name. Most helpers log their
 * own failures and let loading continue, while file and connection failures abort recargar.
 */
package TalroTra.CALENER;

import TalroTra.ProyectoTalroTra;
import TalroTra.componentes.ComponenteOriginal;

import jEner.DOE22.ConexionDOE2.ConexionDOE2;
import jEner.DOE22.archivo.JeArchivoTxtCalener;
import jEner.DOE22.archivo.JeCommandTxtCalener;
import jEner.archivo.JeArchivoCsv;
import jEner.gui.JeUtil;
import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadBoolean;
import jEner.propiedad.JePropiedadFloat;
import jEner.propiedad.JePropiedadInt;
import jEner.propiedad.JePropiedadList;
import jEner.propiedad.JePropiedadString;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no fields, so each call to recargar works only on the project and files it is given.
 */
public class ResultadosGT {

    /**
     * Order matters here. Spaces are created before zones, because cargarZona writes onto the
     * Espacio that a zone names. The inactive list is taken before the deletion, because
     * afterwards the flags are gone. Any exception thrown directly here, such as a failed
     * connection or a bad FCPTCA file, leaves the project with its old components already deleted.
     */
    public void recargar(String dirDOE, String nombreArchivoInp, ProyectoTalroTra proy) throws Exception {

        // lista de componentes que se han de cargar inactivos:
        ArrayList<String> listaComponentesInactivos = new ArrayList<>();
        // Inactive components are remembered by their toString() text, and that text is later
        // looked up again with proy.getEntidad after new entities are created.
        ArrayList<JeEntidad> componentesOriginales = proy.getEntidadClase(ComponenteOriginal.class);
        for (JeEntidad componenteOriginal : componentesOriginales) {
            boolean activo = ((JePropiedadBoolean) componenteOriginal.getPropiedad("activo")).getValor();
            if (activo == false) {
                listaComponentesInactivos.add(componenteOriginal.toString());
            }
        }
        // borro todos los ComponenteOriginales:
        for (int i = proy.getNumEntidades() - 1; i >= 0; i--) {
            // The loop walks from the last index down, so that deleting an entity cannot shift the
            // indices of entities not yet visited.
            if (proy.getEntidad(i) instanceof ComponenteOriginal) {
                proy.delEntidad(proy.getEntidad(i));
            }
        }

        // txtUsu supplies the components to create, and txtRef supplies only project-wide data to
        // cargarProyecto.
        JeArchivoTxtCalener txtUsu = new JeArchivoTxtCalener();
        JeArchivoTxtCalener txtRef = new JeArchivoTxtCalener();

        // Everything after the last dot is stripped. For example, "C:/obra/edif.inp" becomes
        // "C:/obra/edif", giving "edif - usu.txt", "edif - ref.txt", "edif - FCPTCA.txt" and "edif
        // - usu.inp". A name without a dot makes lastIndexOf return -1, so substring throws out of
        // recargar.
        String nombreInpSinExt = nombreArchivoInp.substring(0, nombreArchivoInp.lastIndexOf("."));
        txtUsu.cargar(nombreInpSinExt + " - usu.txt");
        txtRef.cargar(nombreInpSinExt + " - ref.txt");
        // Runs before the connection is opened. A missing factors file is skipped, but a present
        // file with a missing key or bad number throws out of recargar.
        this.leerFactoresCorreccionPT(nombreInpSinExt + " - FCPTCA.txt", proy);

        // The modification time of the "usu" text file, not of the "ref" one, becomes the results
        // date.
        cargarProyecto(proy, txtRef, new File(nombreInpSinExt + " - usu.txt"));

        // The connection reads the "usu" input, so monthly results belong to the user model while
        // txtRef only feeds project totals.
        ConexionDOE2 conexionDOE = new ConexionDOE2(dirDOE, nombreInpSinExt + " - usu.inp");
        // At this point the old components are already deleted and the project properties already
        // overwritten, so a failure here leaves them that way.
        if (conexionDOE.iniciaLecturaResultados() == false) {
            throw new Exception("Error conectando con DOE22\n"
                    + ", compruebe que el nombre o path del archivo no tiene ñ, tildes, ...");
        }

        // los combustibles:
        for (int i = 0; i < txtUsu.getNumCommand("FUEL-METER"); i++) {
            // getUltimaEntidad is assumed to return the entity that crearEntidad just added; every
            // loop below relies on this pairing.
            proy.crearEntidad("Combustible");
            JeEntidad entidad = proy.getUltimaEntidad();
            cargarCombustible(entidad, txtUsu.getCommand("FUEL-METER", i), conexionDOE);

        }

        // cargo los espacios:
        for (int i = 0; i < txtUsu.getNumCommand("SPACE"); i++) {
            proy.crearEntidad("Espacio");
            JeEntidad entidad = proy.getUltimaEntidad();
            cargarEspacio(entidad, txtUsu.getCommand("SPACE", i), conexionDOE);
            // The SPACE command is looked up again by the entity's name, which cargarEspacio has
            // just set from the command's uname. The parse is not inside a try, so an unparsable
            // area aborts recargar.
            float area = Float.valueOf(txtUsu.getCommand("SPACE", entidad.toString()).getKeyword("areaSuelo").getValor());
            ((JePropiedadFloat) entidad.getPropiedad("areaSuelo")).setValor(area);
            // nPersonas is the area divided by the area per occupant. For example, 120 / 10 gives
            // 12. A value of 0 for pdf_m2Ocupante gives Infinity, or NaN when the area is also 0,
            // under float division.
            float m2ocu = Float.valueOf(txtUsu.getCommand("SPACE", entidad.toString()).getKeyword("pdf_m2Ocupante").getValor());
            ((JePropiedadFloat) entidad.getPropiedad("nPersonas")).setValor(area / m2ocu);

        }

        //cargo los sistemas:
        for (int i = 0; i < txtUsu.getNumCommand("SYSTEM"); i++) {
            proy.crearEntidad("Sistema");
            JeEntidad entidad = proy.getUltimaEntidad();
            cargarSistema(entidad, txtUsu.getCommand("SYSTEM", i), conexionDOE);
        }

        // cargo las zonas
        for (int i = 0; i < txtUsu.getNumCommand("ZONE"); i++) {
            proy.crearEntidad("Zona");
            JeEntidad entidad = proy.getUltimaEntidad();
            // The project is passed in so the zone can find its Espacio, which the loop above must
            // already have created.
            cargarZona(entidad, txtUsu.getCommand("ZONE", i), conexionDOE, proy);
        }

        //cargo las plantas refrigeradoras
        for (int i = 0; i < txtUsu.getNumCommand("CHILLER"); i++) {
            proy.crearEntidad("PlantaEnfriadora");
            JeEntidad entidad = proy.getUltimaEntidad();
            cargarPlantaEnfriadora(entidad, txtUsu.getCommand("CHILLER", i), conexionDOE);
        }

        //cargo las calderas del sistema:
        for (int i = 0; i < txtUsu.getNumCommand("BOILER"); i++) {
            proy.crearEntidad("Caldera");
            JeEntidad entidad = proy.getUltimaEntidad();
            cargarCalderaBoiler(entidad, txtUsu.getCommand("BOILER", i), conexionDOE);
        }

        // calderas dw-heater
        for (int i = 0; i < txtUsu.getNumCommand("DW-HEATER"); i++) {
            proy.crearEntidad("Caldera");
            JeEntidad entidad = proy.getUltimaEntidad();
            cargarCalderaDwheater(entidad, txtUsu.getCommand("DW-HEATER", i), conexionDOE);
        }

        //cargo las torres de refrigeración:
        for (int i = 0; i < txtUsu.getNumCommand("HEAT-REJECTION"); i++) {
            proy.crearEntidad("TorreRefrigeracion");
            JeEntidad entidad = proy.getUltimaEntidad();
            cargarTorreRefrigeracion(entidad, txtUsu.getCommand("HEAT-REJECTION", i), conexionDOE);
        }

        //cargo las bombas:
        for (int i = 0; i < txtUsu.getNumCommand("PUMP"); i++) {
            proy.crearEntidad("Bomba");
            JeEntidad entidad = proy.getUltimaEntidad();
            cargarBomba(entidad, txtUsu.getCommand("PUMP", i), conexionDOE);
        }
        
        // desactivo los inactivos originales:
        for(String componenteInactivo : listaComponentesInactivos){
            // Names with no matching entity after the reload are skipped, so only components that
            // reappear are switched off again.
            JeEntidad entidadInactiva = proy.getEntidad(componenteInactivo);
            if(entidadInactiva != null){
                ((JePropiedadBoolean) entidadInactiva.getPropiedad("activo")).setValor(false);
            }
            
        }
    }

    /**
     * @param proy proyecto post calener
     * @param archTxt archivo que contiene la informacion
     * @param fileUsuTxt fichero *- usu.txt, cuya fecha de modificación se
     * guarda como fecha de resultados
     */
    private void cargarProyecto(ProyectoTalroTra proy, JeArchivoTxtCalener archTxt, File fileUsuTxt) {
        JeCommandTxtCalener cTxt = null;
        String valor = null;

        // lastModified is in milliseconds and is divided by 1000 to store seconds in an int. For
        // example, 1,500,000,000,000 ms becomes 1,500,000,000 s. A missing file yields 0.
        int fechaTxt = (int) (fileUsuTxt.lastModified() / 1000);
        try {
            
            
            ((JePropiedadInt) proy.getPropiedad("fechaResultados")).setValor(fechaTxt);
            // fechaResultados is set before this parse in the same try, so a missing command or
            // unparsable version still leaves the date written and only skips the
            // programaCalificacion choice.
            float versionCalener = Float.valueOf(archTxt.getCommand("COMPLIANCE", "Datos generales").getKeyword("C-CODE-VERSION").getValor());
            
            
            
            // The version compares as a float. For example, 3.4 or 3.5 selects "CALENER-GT_P34",
            // and 3.3 selects "CALENER-GT".
            if(versionCalener >= 3.4f){
                ((JePropiedadList) proy.getPropiedad("programaCalificacion")).setValorOpcion("CALENER-GT_P34");
            } else {
                ((JePropiedadList) proy.getPropiedad("programaCalificacion")).setValorOpcion("CALENER-GT");
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {

            // Each row names the command type and uname to find, the keyword to read, how to parse
            // it, and the project property to write. Only the "propString" and "propFloat" kinds
            // are handled below.
            String[][] variablesTxtRef = {
                //comand,                   uName,                                                      keyword                    propiedad tipo            propiedad proyecto
                {"COMPLIANCE",              "Datos generales",                                          "pdf_NombreProyecto",       "propString",       "nombreProyOriginal"},
                {"SITE-PARAMETERS",         "Localización",                                             "pdf_ComunidadAutonoma",    "propString",       "comunidadAutonoma"},
                {"SITE-PARAMETERS",         "Localización",                                             "pdf_Localidad",            "propString",       "localidad"},
                {"SITE-PARAMETERS",         "Localización",                                             "pdf_Fecha",                "propString",       "fechaOriginal"},
                {"COMPLIANCE",              "Datos generales",                                          "areaAcondicionada",        "propFloat",        "areaAcondicionada"},
                {"COMPLIANCE",              "Datos generales",                                          "areaNoAcondicionada",      "propFloat",        "areaNoAcondicionada"},
                {"COMPLIANCE",              "Datos generales",                                          "pdf_AutorCalificacion",    "propString",       "autorCalificacion"},
                {"COMPLIANCE",              "Datos generales",                                          "pdf_TipoEdificio",         "propString",       "tipoEdificio"},
                {"COMPLIANCE",              "Datos generales",                                          "areaSuelo",                "propFloat",        "areaSuelo"},
                {"COMPLIANCE",              "Datos generales",                                          "elCoeficientePrimaria",    "propFloat",        "coefPriElec"},
                {"COMPLIANCE",              "Datos generales",                                          "elCoeficienteCO2",         "propFloat",        "coefEmiElec"},};

            // All rows run inside one try, so the first failing row stops the remaining rows and
            // the whole per-area block below, while earlier rows stay written.
            for (String[] variableTxtRef : variablesTxtRef) {
                cTxt = archTxt.getCommand(variableTxtRef[0], variableTxtRef[1]);
                valor = cTxt.getKeyword(variableTxtRef[2]).getValor();
                // Double quotes are removed from the value. For example, "\"Madrid\"" becomes
                // "Madrid".
                valor = JeUtil.reemplazarSubstring(valor, "\"", "");
                
                // An empty value becomes a single space. That suits string properties, but for a
                // "propFloat" row Float.valueOf(" ") throws, which ends this block through the
                // catch.
                if(valor.length() == 0){
                    valor = " ";
                }
                
                if (variableTxtRef[3].equals("propString")) {
                    ((JePropiedadString) proy.getPropiedad(variableTxtRef[4])).setValor(valor);
                } else if (variableTxtRef[3].equals("propFloat")) {
                    ((JePropiedadFloat) proy.getPropiedad(variableTxtRef[4])).setValor(Float.valueOf(valor));
                }
            }

            // The value is read back from the project, so it is the areaSuelo that the table loop
            // above has just written. That loop must therefore finish first.
            float areaSuelo = ((JePropiedadFloat) proy.getPropiedad("areaSuelo")).getValor();
            cTxt = archTxt.getCommand("COMPLIANCE", "Datos generales");
            String bloques[][];
            
            
            // Each pair maps a COMPLIANCE keyword of the reference file to a project property that
            // receives that total per unit of floor area.
            bloques = new String[][]{
            {"emisionesRef", "emisRefTot"},
            {"consumoRef", "eFinRefTot"},
            {"consumoPriRef", "ePriRefTot"},
            
            {"emi_refriRef", "emisRefRef"},
            {"con_refriRef", "eFinRefRef"},
            {"conPri_refriRef", "ePriRefRef"},
            
            {"emi_calefRef", "emisRefCal"},
            {"con_calefRef", "eFinRefCal"},
            {"conPri_calefRef", "ePriRefCal"},
            
            {"emi_iluminacionRef", "emisRefIlu"},
            {"con_iluminacionRef", "eFinRefIlu"},
            {"conPri_iluminacionRef", "ePriRefIlu"},
                
            {"emi_ACSRef", "emisRefACS"},
            {"con_ACSRef", "eFinRefACS"},
            {"conPri_ACSRef", "ePriRefACS"}};
            
            for (String[] bloque : bloques) {
                // Each total is divided by the floor area. For example, 50000 / 1000 gives 50. An
                // areaSuelo of 0 yields Infinity or NaN instead of throwing, because this is float
                // division.
                float _valor = Float.valueOf(cTxt.getKeyword(bloque[0]).getValor()) / areaSuelo;
                ((JePropiedadFloat) proy.getPropiedad(bloque[1])).setValor(_valor);
            }

            

        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Names the Combustible after the FUEL-METER uname. That name is what systems, chillers and
     * boilers store as tipoCombustible.
     */
    private void cargarCombustible(JeEntidad combustible, JeCommandTxtCalener com, ConexionDOE2 conexDOE22) {

        combustible.setNombre(com.getUname());

        try {

            // If this parse fails, coefCO2 is not read either, and the error is logged.
            float coefPrim = Float.valueOf(com.getKeyword("f_primaria").getValor());
            ((JePropiedadFloat) combustible.getPropiedad("coefPrimaria")).setValor(coefPrim);
            float coefCO2 = Float.valueOf(com.getKeyword("coeficienteCO2").getValor());
            ((JePropiedadFloat) combustible.getPropiedad("coefCO2")).setValor(coefCO2);

        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Fills conIlu_0 to conIlu_11 from one monthly result series. When the connection returns
     * null, the properties keep whatever values the new entity was created with.
     */
    private void cargarEspacio(JeEntidad espacio, JeCommandTxtCalener com, ConexionDOE2 conexDOE22) {
        espacio.setNombre(com.getUname());

        try {

            // The series is looked up by the space's uname, the same name given to the entity on
            // the line above.
            float[] valores = conexDOE22.getResultados_MensualesComponente(1011026, com.getUname());
            if (valores != null) {
                // Index m runs over 0 to 11, so the array must hold at least 12 values.
                for (int m = 0; m < 12; m++) {
                    ((JePropiedadFloat) espacio.getPropiedad("conIlu_" + m)).setValor(valores[m]);
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Reads eleven monthly series for one system and writes them as demand, consumption and
     * running-hours properties per month. The keyword read and the result fetches are outside the
     * try, so their exceptions leave this method.
     */
    private void cargarSistema(JeEntidad sistema, JeCommandTxtCalener com, ConexionDOE2 conexDOE22) {

        sistema.setNombre(com.getUname());

        String tipoCombustible = com.getKeyword("MSTR-FUEL-METER").getValor();
        ((JePropiedadString) sistema.getPropiedad("tipoCombustible")).setValor(tipoCombustible);

        // obtengo lo resultados: 
        float[] valDemCalor = conexDOE22.getResultados_MensualesComponente(2101008, com.getUname());
        float[] valDemFrio = conexDOE22.getResultados_MensualesComponente(2101007, com.getUname());

        // The fuel series are scaled by 293 when stored, while the electric series (fan, heating,
        // cooling) are stored unscaled.
        float[] valFuelHeat = conexDOE22.getResultados_MensualesComponente(2108013, com.getUname());
        float[] valFuelCool = conexDOE22.getResultados_MensualesComponente(2108015, com.getUname());
        float[] valElecFan = conexDOE22.getResultados_MensualesComponente(2108002, com.getUname());
        float[] valElecHeat = conexDOE22.getResultados_MensualesComponente(2108017, com.getUname());
        float[] valElecCool = conexDOE22.getResultados_MensualesComponente(2108019, com.getUname());

        float[] hFunCool = conexDOE22.getResultados_MensualesComponente(2103011, com.getUname());
        float[] hFunHeat = conexDOE22.getResultados_MensualesComponente(2103012, com.getUname());
        float[] hFunVent = conexDOE22.getResultados_MensualesComponente(2103017, com.getUname());
        float[] hFunFloat = conexDOE22.getResultados_MensualesComponente(2103020, com.getUname());

        try {
            // Only valDemCalor is checked for null. Any exception inside the loop is logged, and
            // months already written keep their values.
            if (valDemCalor != null) {
                for (int m = 0; m < 12; m++) {
                    ((JePropiedadFloat) sistema.getPropiedad("demCalor_" + m)).setValor(valDemCalor[m] * (-293));
                    ((JePropiedadFloat) sistema.getPropiedad("demFrio_" + m)).setValor(valDemFrio[m] * 293);
                    ((JePropiedadFloat) sistema.getPropiedad("conPrcElec_" + m)).setValor(valElecHeat[m]);
                    ((JePropiedadFloat) sistema.getPropiedad("conPrcComb_" + m)).setValor(valFuelHeat[m] * 293);
                    ((JePropiedadFloat) sistema.getPropiedad("conPrfElec_" + m)).setValor(valElecCool[m]);
                    ((JePropiedadFloat) sistema.getPropiedad("conPrfComb_" + m)).setValor(valFuelCool[m] * 293);
                    ((JePropiedadFloat) sistema.getPropiedad("conTra_" + m)).setValor(valElecFan[m]);
                    ((JePropiedadInt) sistema.getPropiedad("nhFunVen_" + m)).setValor((int) hFunVent[m]);
                    ((JePropiedadInt) sistema.getPropiedad("nhFunFlo_" + m)).setValor((int) hFunFloat[m]);
                    ((JePropiedadInt) sistema.getPropiedad("nhFunRef_" + m)).setValor((int) hFunCool[m]);
                    ((JePropiedadInt) sistema.getPropiedad("nhFunCal_" + m)).setValor((int) hFunHeat[m]);

                }
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Zone results are stored on the Espacio named by the zone's SPACE keyword rather than on the
     * Zona itself. The Zona keeps that name in its espacio property.
     */
    private void cargarZona(JeEntidad zona, JeCommandTxtCalener com, ConexionDOE2 conexDOE22, ProyectoTalroTra proy) {

        zona.setNombre(com.getUname());

        // Read outside the try, so a missing keyword throws out of recargar.
        String nombreEspacio = com.getKeyword("SPACE").getValor();
        ((JePropiedadString) zona.getPropiedad("espacio")).setValor(nombreEspacio);

        // Two monthly series of hours are fetched and stored truncated by the int cast. For
        // example, 37.9 becomes 37.
        float[] hUnderH = conexDOE22.getResultados_MensualesComponente(2106003, com.getUname());
        float[] hUnderC = conexDOE22.getResultados_MensualesComponente(2106004, com.getUname());

        try {
            // If no entity has that name, or a series is null, the exception is caught and logged,
            // and the space's hour properties stay as they were.
            JeEntidad espacio = proy.getEntidad(nombreEspacio);
            for (int m = 0; m < 12; m++) {
                ((JePropiedadInt) espacio.getPropiedad("nhCortaCal_" + m)).setValor((int) hUnderH[m]);
                ((JePropiedadInt) espacio.getPropiedad("nhCortaRef_" + m)).setValor((int) hUnderC[m]);

            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Splits each month's chiller consumption between cooling and heating in proportion to the two
     * demands, then writes demands, split consumptions and bin counts.
     */
    private void cargarPlantaEnfriadora(JeEntidad enfriadora, JeCommandTxtCalener com, ConexionDOE2 conexDOE22) {
        enfriadora.setNombre(com.getUname());

        String tipoCombustible = com.getKeyword("FUEL-METER").getValor();
        ((JePropiedadString) enfriadora.getPropiedad("tipoCombustible")).setValor(tipoCombustible);

        // Shared zero series used when a result is absent. It is only read, so several variables
        // may point to the same array.
        float[] cero = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // obtengo lo resultados: 
        float[] valDemCalor, valDemFrio, valConComb, valConElec, binCarga;

        String tipo = com.getKeyword("TYPE").getValor();
        // These four types read series from one result group that includes fuel use. Every other
        // type reads another group and gets no fuel consumption.
        if ("ENGINE".equals(tipo) || "ABSOR-1".equals(tipo) || "ABSOR-2".equals(tipo) || "GAS-ABSOR".equals(tipo)) {
            valDemCalor = conexDOE22.getResultados_MensualesComponente(2319040, com.getUname());
            if (valDemCalor == null) {
                valDemCalor = cero;
            }
            valDemFrio = conexDOE22.getResultados_MensualesComponente(2319039, com.getUname());
            valConComb = conexDOE22.getResultados_MensualesComponente(2319042, com.getUname());
            if (valConComb == null) {
                valConComb = cero;
            }
            valConElec = conexDOE22.getResultados_MensualesComponente(2319041, com.getUname());
            binCarga = conexDOE22.getResultados_MensualesComponente(2319021, com.getUname());

        } else {
            valDemCalor = conexDOE22.getResultados_MensualesComponente(2318034, com.getUname());
            if (valDemCalor == null) {
                valDemCalor = cero;
            }
            valDemFrio = conexDOE22.getResultados_MensualesComponente(2318033, com.getUname());
            // Non-fuel types always get zero fuel consumption, so Cpfc and Cpcc are 0 for them.
            valConComb = cero;
            valConElec = conexDOE22.getResultados_MensualesComponente(2318035, com.getUname());
            binCarga = conexDOE22.getResultados_MensualesComponente(2318017, com.getUname());
        }

        try {
            for (int m = 0; m < 12; m++) {

                float Dc, Df, Cc, Ce, Fpf, Cpfe, Cpce, Cpfc, Cpcc;

                // demandas en Mwh:
                if (valDemCalor[m] != 0) {
                    // The sign is flipped so that negative heating results become positive demand.
                    // Exact zero is set explicitly, so that negating 0 does not store -0.0f.
                    Dc = -valDemCalor[m] * 0.000293f;
                } else {
                    Dc = 0;
                }
                Df = valDemFrio[m] * 0.000293f;

                // consumos en MWh
                if (valConComb[m] > 0) {
                    // Zero or negative fuel values are stored as 0.
                    Cc = valConComb[m] * 0.000293f;
                } else {
                    Cc = 0;
                }
                // Electric use is kept unscaled, unlike the demands and fuel above.
                Ce = valConElec[m];
                // fracción del consumo imputable a refrigeración
                if (Dc + Df > 0) {
                    // For example, a heating result of -1000 and a cooling result of 3000 give Dc
                    // = 0.293 and Df = 0.879, so Fpf = 0.879 / 1.172 = 0.75. When Dc + Df is not
                    // positive, Fpf is 0 and all consumption counts as heating.
                    Fpf = Df / (Dc + Df);
                } else {
                    Fpf = 0;
                }

                // Continuing the example, Ce = 40 splits into Cpfe = 30 for cooling and Cpce = 10
                // for heating. Cpfe + Cpce always equals Ce, and the fuel pair equals Cc.
                Cpfe = Ce * Fpf;
                Cpce = Ce * (1 - Fpf);
                Cpfc = Cc * Fpf;
                Cpcc = Cc * (1 - Fpf);

                ((JePropiedadFloat) enfriadora.getPropiedad("demCalor_" + m)).setValor(Dc);
                ((JePropiedadFloat) enfriadora.getPropiedad("demFrio_" + m)).setValor(Df);
                ((JePropiedadFloat) enfriadora.getPropiedad("conPrfElec_" + m)).setValor(Cpfe);
                ((JePropiedadFloat) enfriadora.getPropiedad("conPrfComb_" + m)).setValor(Cpfc);
                ((JePropiedadFloat) enfriadora.getPropiedad("conPrcElec_" + m)).setValor(Cpce);
                ((JePropiedadFloat) enfriadora.getPropiedad("conPrcComb_" + m)).setValor(Cpcc);
                ((JePropiedadInt) enfriadora.getPropiedad("binCarga_" + m)).setValor((int) binCarga[m]);

            }

        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Creates a Caldera marked "BOILER" whose whole demand counts as heating. demACS is set to 0,
     * the opposite of cargarCalderaDwheater.
     */
    private void cargarCalderaBoiler(JeEntidad caldera, JeCommandTxtCalener com, ConexionDOE2 conexDOE22) {

        caldera.setNombre(com.getUname());
        ((JePropiedadString) caldera.getPropiedad("tipoOriginal")).setValor("BOILER");

        String tipoCombustible = com.getKeyword("FUEL-METER").getValor();
        ((JePropiedadString) caldera.getPropiedad("tipoCombustible")).setValor(tipoCombustible);

        // obtengo lo resultados: 
        float[] valDem = conexDOE22.getResultados_MensualesComponente(2315030, com.getUname());
        // The results for demand, fuel, electricity and load bins come from one result group of
        // the connection.
        float[] valConComb = conexDOE22.getResultados_MensualesComponente(2315032, com.getUname());
        float[] valConElec = conexDOE22.getResultados_MensualesComponente(2315031, com.getUname());
        float[] binCarga = conexDOE22.getResultados_MensualesComponente(2315012, com.getUname());

        try {
            // Only valDem is checked. A heating result of -100000 gives demCal = 29.3, and a fuel
            // result of 100000 gives conComb = 29.3.
            if (valDem != null) {
                for (int m = 0; m < 12; m++) {
                    ((JePropiedadFloat) caldera.getPropiedad("demCal_" + m)).setValor(valDem[m] * (-0.000293f));
                    ((JePropiedadFloat) caldera.getPropiedad("demACS_" + m)).setValor(0);
                    ((JePropiedadFloat) caldera.getPropiedad("conComb_" + m)).setValor(valConComb[m] * 0.000293f);
                    ((JePropiedadFloat) caldera.getPropiedad("conElec_" + m)).setValor(valConElec[m]);
                    ((JePropiedadInt) caldera.getPropiedad("binCarga_" + m)).setValor((int) binCarga[m]);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Creates a Caldera marked "DW-HEATER" whose demand goes to demACS with demCal at 0. The share
     * covered by the C-C-PORC-PS percentage is taken off demand and consumption.
     */
    private void cargarCalderaDwheater(JeEntidad caldera, JeCommandTxtCalener com, ConexionDOE2 conexDOE22) {

        caldera.setNombre(com.getUname());
        ((JePropiedadString) caldera.getPropiedad("tipoOriginal")).setValor("DW-HEATER");

        String tipoCombustible = com.getKeyword("FUEL-METER").getValor();
        ((JePropiedadString) caldera.getPropiedad("tipoCombustible")).setValor(tipoCombustible);

        float fSolar;
        try {
            // The keyword is a percentage. For example, 60 gives fSolar = 0.6, so 0.4 of each
            // value is kept.
            fSolar = Float.valueOf(com.getKeyword("C-C-PORC-PS").getValor()) / 100;
        } catch (Exception ex) {
            // A missing or unparsable keyword means no reduction, with every value kept whole.
            fSolar = 0;
        }
        // fracSolar is stored even when it fell back to 0, and a failure here does not stop the
        // monthly results below.
        try {
            ((JePropiedadFloat) caldera.getPropiedad("fracSolar")).setValor(fSolar);
        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }

        // obtengo lo resultados: 
        float[] valDem = conexDOE22.getResultados_MensualesComponente(2321032, com.getUname());
        float[] valConComb = conexDOE22.getResultados_MensualesComponente(2321034, com.getUname());
        float[] valConElec = conexDOE22.getResultados_MensualesComponente(2321033, com.getUname());
        float[] binCarga = conexDOE22.getResultados_MensualesComponente(2321014, com.getUname());

        // With fSolar = 0.6, a result of -100000 gives demACS = 29.3 * 0.4 = 11.72. The bin counts
        // are not reduced.
        try {
            if (valDem != null) {
                for (int m = 0; m < 12; m++) {
                    ((JePropiedadFloat) caldera.getPropiedad("demCal_" + m)).setValor(0);
                    ((JePropiedadFloat) caldera.getPropiedad("demACS_" + m)).setValor(valDem[m] * (-0.000293f) * (1 - fSolar));
                    ((JePropiedadFloat) caldera.getPropiedad("conComb_" + m)).setValor(valConComb[m] * 0.000293f * (1 - fSolar));
                    ((JePropiedadFloat) caldera.getPropiedad("conElec_" + m)).setValor(valConElec[m] * (1 - fSolar));
                    ((JePropiedadInt) caldera.getPropiedad("binCarga_" + m)).setValor((int) binCarga[m]);

                }
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Stores the cooling-tower monthly demand scaled by 0.000293, its electric use unscaled, and
     * truncated bin counts.
     */
    private void cargarTorreRefrigeracion(JeEntidad torre, JeCommandTxtCalener com, ConexionDOE2 conexDOE22) {

        torre.setNombre(com.getUname());

        // obtengo lo resultados: 
        float[] valDem = conexDOE22.getResultados_MensualesComponente(2314034, com.getUname());
        float[] valCon = conexDOE22.getResultados_MensualesComponente(2314035, com.getUname());
        float[] binCarga = conexDOE22.getResultados_MensualesComponente(2314013, com.getUname());

        try {
            // Loading is skipped when the demand series is null. Other missing series surface as a
            // logged exception.
            if (valDem != null) {
                for (int m = 0; m < 12; m++) {

                    ((JePropiedadFloat) torre.getPropiedad("demFrio_" + m)).setValor(valDem[m] * 0.000293f);
                    ((JePropiedadFloat) torre.getPropiedad("conElec_" + m)).setValor(valCon[m]);
                    ((JePropiedadInt) torre.getPropiedad("binCarga_" + m)).setValor((int) binCarga[m]);

                }
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * A pump gets only electric consumption and bin counts. No demand is read.
     */
    private void cargarBomba(JeEntidad bomba, JeCommandTxtCalener com, ConexionDOE2 conexDOE22) {
        bomba.setNombre(com.getUname());

        // obtengo lo resultados: 
        float[] valCon = conexDOE22.getResultados_MensualesComponente(2316028, com.getUname());
        float[] binCarga = conexDOE22.getResultados_MensualesComponente(2316014, com.getUname());

        try {
            // Only the consumption series is checked. A null binCarga is caught and logged after
            // the first month's conElec is written.
            if (valCon != null) {
                for (int m = 0; m < 12; m++) {
                    ((JePropiedadFloat) bomba.getPropiedad("conElec_" + m)).setValor(valCon[m]);
                    ((JePropiedadInt) bomba.getPropiedad("binCarga_" + m)).setValor((int) binCarga[m]);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(ResultadosGT.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Reads six OBJ and four REF correction factors from a "key=value" text file into project
     * properties. Unlike the helpers above, it lets every parse or lookup failure propagate.
     */
    private void leerFactoresCorreccionPT(String archFc, ProyectoTalroTra proy) throws Exception {
        // leo los archivos de factores de corrección
        JeArchivoCsv archivoFc = new JeArchivoCsv(archFc);
        // A missing file is not an error. The fcpt properties simply keep their current values.
        if (archivoFc.existe()==false) {
            return;
        }
        
        // The separator must be set before cargarTxt, so that each line splits into a key in
        // column 0 and a value in column 1.
        archivoFc.setSeparador("=");
        archivoFc.cargarTxt();
        // The first row whose column 0 matches the key is used, and its column 1 is parsed. For
        // example, "factorCalOBJ=1.05" stores 1.05. A missing key makes get(0) fail and throws.
        float f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorCalOBJ", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptPrcObj")).setValor(f);
        f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorRefOBJ", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptPrfObj")).setValor(f);
        f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorTAOBJ", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptTraObj")).setValor(f);
        f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorTWOBJ", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptTrwObj")).setValor(f);
        f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorACSOBJ", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptAcsObj")).setValor(f);
        f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorILUOBJ", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptIluObj")).setValor(f);

        // The REF group has no factorTAOBJ or factorTWOBJ counterparts, so only four reference
        // properties are set.
        f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorCalREF", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptCalRef")).setValor(f);
        f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorRefREF", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptRefRef")).setValor(f);
        f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorACSREF", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptAcsRef")).setValor(f);
        f = Float.parseFloat(archivoFc.getCampo(archivoFc.findCampo("factorILUREF", 0).get(0), 1));
        ((JePropiedadFloat) proy.getPropiedad("fcptIluRef")).setValor(f);
    }

}
