/*
 * Turns the hourly results written next to a project file into one CSV report: a section
 * describing each column, then a table of hourly values for every DatoHorario entity in the
 * project. escribirCsvHULC reads a comma-separated source whose columns already follow the entity
 * order. escribirCsvGT reads a whitespace-separated source laid out in blocks, one block per
 * component, and rescales each value according to component type and variable id. Both methods
 * load the whole source into memory before writing. They throw when the source is missing or does
 * not match the expected count, and return the number of entities.
 */
package TalroTra.CALENER;

import TalroTra.ProyectoTalroTra;
import TalroTra.componentes.Caldera;
import TalroTra.componentes.ComponentePost;
import TalroTra.componentes.DatoHorario;
import TalroTra.componentes.PlantaEnfriadora;
import TalroTra.componentes.Sistema;
import TalroTra.componentes.TorreRefrigeracion;
import TalroTra.componentes.Zona;

import jEner.archivo.JeArchivoCsv;
import jEner.archivo.JeArchivoTxt;
import jEner.gui.JeUtil;
import jEner.nucleo.JeEntidad;
import jEner.propiedad.JePropiedadInt;

import java.io.File;
import java.util.ArrayList;

public class LectorDatosHorarios
{


    /**
     * Reads the file named like the project XML with its extension replaced by _DH.csv (for
     * example obra.xml gives obra_DH.csv) and copies its values with one decimal. Returns the
     * entity count even when nothing is written.
     */
    public int escribirCsvHULC( ProyectoTalroTra proyecto, String nombreArchivoCsv)
    throws Exception
    {

        //ARCHIVO DE HORARIOS
        String nombreArchivoPcxml = proyecto.getArchivoXml().getAbsolutePath();
        // Requires a '.' in the path; with none, lastIndexOf gives -1 and substring throws.
        String nombreArchivoHorario = nombreArchivoPcxml.substring(0,nombreArchivoPcxml.lastIndexOf(".")) + "_DH.csv" ;
        
        File fHorario = new File(nombreArchivoHorario);
        if(!fHorario.exists())
        {
            throw new Exception("No se encuentra el archivo horario");
        }
        JeArchivoCsv datos = new JeArchivoCsv(fHorario);
        datos.cargarTxt();



        ArrayList<JeEntidad> listaDH = proyecto.getEntidadClase(DatoHorario.class);
        // Row i holds the 8760 hourly values of entity i, in the order getEntidadClase returns the
        // entities; that order also fixes the output column numbers.
        float[][] variables = new float[listaDH.size()][8760];
              
        // Only the field count of the first line is checked, so each source column must match one
        // entity in the same order. With no entities, that first line must have zero fields.
        if (datos.getNumeroCampos(0) != listaDH.size())
        {
            throw new Exception("Se escribió un número de datos horarios diferente a lo esperado");
        }

        for (int i = 0; i < listaDH.size(); i++)
        {
            for (int j = 0; j < 8760; j++)
            {
                // Reads field i of line j; Float.valueOf throws NumberFormatException on a
                // non-numeric field.
                variables[i][j] = Float.valueOf(datos.getCampo(j, i));
            }
        }





        //ESCRIBIR CSV
        if (listaDH.size() > 0)
        {
            JeArchivoCsv csv = new JeArchivoCsv(nombreArchivoCsv);

            csv.addLinea(" VARIABLES HORARIAS DEL PROYECTO: " + proyecto.toString());
            csv.addLinea("  ");

            //Propiedades de las variables
            csv.addLinea(" DESCRIPCION COLUMNAS");
            csv.addLinea(" Columna, Nombre, Componente, Variable Horaria");
            // The header row of the values table is built alongside the description lines; for two
            // entities it ends as "HORA, #1, #2, " with a trailing separator.
            String linea = "HORA, ";
            for (int i = 0; i < listaDH.size(); i++)
            {
                // Writes one description line per column, using each entity's toString plus its
                // nombreComponente and nombreVariable properties.
                csv.addLinea("#" + (i + 1) + ", " + listaDH.get(i) + ", "
                        + listaDH.get(i).getPropiedad("nombreComponente") + ", "
                        + listaDH.get(i).getPropiedad("nombreVariable"));
                linea = linea + "#" + (i + 1) + ", ";
            }


            csv.addLinea("  ");

            //Títulos
            csv.addLinea(" VALORES");
            csv.addLinea(linea);




            for (int i = 0; i < 8760; i++)
            {
                // Each row starts with the 1-based hour, followed by one value per entity;
                // variables is indexed [entity][hour], so this loop reads it transposed.
                linea = (i + 1) + " ";
                for (int j = 0; j < listaDH.size(); j++)
                {
                    linea = linea + ", " +
                            JeUtil.formatear(variables[j][i], "0.0",'.');
                }

                csv.addLinea(linea);
            }

            csv.salvarTxt();
        }




        return listaDH.size();
    }






    /**
     * Reads the file named like the project XML with " - usu_HourlyData2_01.DAT" in place of the
     * extension and writes values with four decimals after rescaling. Unlike escribirCsvHULC,
     * output columns follow component groups rather than entity order.
     */
    public int escribirCsvGT(ProyectoTalroTra proyecto, String nombreArchivoCsv)
    throws Exception
    {

        //ARCHIVO DE HORARIOS
        String nombreArchivoPcxml = proyecto.getArchivoXml().getAbsolutePath();
        String nombreArchivoHorario = nombreArchivoPcxml.substring(0,nombreArchivoPcxml.lastIndexOf("."))
                                    +" - usu_HourlyData2_01.DAT" ;

        File fHorario = new File(nombreArchivoHorario);
        if(!fHorario.exists())
        {
            throw new Exception("No se encuentra el archivo horario de CALENER-GT");
        }
        JeArchivoTxt datos = new JeArchivoTxt(fHorario);
        datos.cargarTxt();



       


        ArrayList<JeEntidad> listaDH = proyecto.getEntidadClase(DatoHorario.class);
        // Marks entities already placed in a group, so that each one is assigned to exactly one
        // block.
        boolean[] leido = new boolean[listaDH.size()];


        for(int i=0; i<leido.length; i++)
            leido[i]=false;

        int nLinea=0;
        int nBloques=0;
        // indices[b][n] is the entity index of the n-th variable of block b, and nVariables[b] is
        // that block's count; the arrays have room for 16 blocks of 10 variables each.
        int indices[][] = new int[16][10];
        int nVariables[] = new int[16];

        
        float[][] variables = new float[listaDH.size()][8760];
             

        // Each unmarked entity opens a new block and pulls in every later unmarked entity with the
        // same nombreComponente, compared by toString. For example, entities A1, B1, A2 on
        // components A, B, A give the blocks [A1, A2] and [B1].
        for(int i=0; i<listaDH.size(); i++)
        {
            if(leido[i]) continue;

            nVariables[nBloques]=0;

            leido[i]=true;
            indices[nBloques][nVariables[nBloques]]=i;
            nVariables[nBloques]++;

            for(int j=0; j<listaDH.size(); j++)
            {
                if(leido[j]) continue;

                if( listaDH.get(i).getPropiedad("nombreComponente").toString().equals(
                        listaDH.get(j).getPropiedad("nombreComponente").toString() ))
                {
                    leido[j]=true;
                    indices[nBloques][nVariables[nBloques]]=j;
                    nVariables[nBloques]++;
                }
            }//for j


            //Leer bloque
            for (int j = 0; j < 8760; j++)
            {
                // Reads the next 8760 lines for this block; a null line means the source ended
                // before all blocks were read.
                String linea = datos.getLinea(nLinea);
                 nLinea++;

                 if(linea==null)
                {
                    throw new Exception("CALENER-GT escribió menos datos horarios de los esperados");
                }
                
                // Splits on runs of whitespace and skips the first four tokens, so token 4+n holds
                // variable n of the block. A line with leading whitespace yields an empty first
                // token, which counts among the four skipped.
                String[] campos = linea.split("\\s+");

                for (int n = 0; n < nVariables[nBloques]; n++)
                {
                    variables[indices[nBloques][n]][j] = Float.valueOf( campos[n+4] );
                }


            }//for j


            nBloques++;
        }//for i








        //ESCRIBIR CSV
        if (listaDH.size() > 0)
        {
            JeArchivoCsv csv = new JeArchivoCsv(nombreArchivoCsv);

            csv.addLinea(" VARIABLES HORARIAS DEL PROYECTO: " + proyecto.toString());
            csv.addLinea("  ");

            //Propiedades de las variables
            csv.addLinea(" DESCRIPCION COLUMNAS");
            csv.addLinea(" Columna, Nombre, Componente, Variable Horaria");
            String linea = "HORA, ";


            // k numbers the output columns in block order, so column #k may differ from the
            // entity's position in listaDH; the description lines record the mapping.
            int k=0;
            for(int i=0; i<nBloques; i++)
            {
                for(int j=0; j<nVariables[i]; j++)
                {
                    csv.addLinea("#" + (k + 1) + ", " + listaDH.get(indices[i][j]) + ", "
                            + listaDH.get(indices[i][j]).getPropiedad("nombreComponente") + ", "
                            + listaDH.get(indices[i][j]).getPropiedad("nombreVariable"));
                    linea = linea + "#" + (k + 1) + ", ";
                    k++;
                }
            }


            csv.addLinea("  ");

            //Títulos
            csv.addLinea(" VALORES");
            csv.addLinea(linea);




            for (int i = 0; i < 8760; i++)
            {
                linea = (i + 1) + " ";
                int id, idDev;

                for(int j=0; j<nBloques; j++)
                {
                    for(int n=0; n<nVariables[j]; n++)
                    {
                        // These defaults leave the value unchanged. They apply when the component
                        // type or id matches no branch below, except for Sistema, whose fallback
                        // is factor 0.293.
                        float factor=1, offset=0;
                        id = ((JePropiedadInt)listaDH.get(indices[j][n]).getPropiedad("idVariable")).getValor();
                        idDev   = ((JePropiedadInt)listaDH.get(indices[j][n]).getPropiedad("idVariableDev")).getValor();


                        // A non-zero idVariableDev keeps the raw value; only zero selects a
                        // conversion by component type and idVariable.
                        if (idDev!=0)
                        {
                            factor=1;
                            offset=0;
                        }
                        else
                        {
                            // If the lookup yields null, no instanceof test matches and the
                            // defaults stay.
                            ComponentePost componente = (ComponentePost)proyecto.getEntidad(listaDH.get(indices[j][n]).getPropiedad("nombreComponente").toString());


                            if(componente instanceof PlantaEnfriadora)
                            {
                                if(id==1 || id==18)
                                {
                                    // For example, a source value of 100 is written as 29.3000.
                                    factor = 0.293f;
                                    offset = 0;
                                }
                                else if (id==7 || id==8)
                                {
                                    // This is the linear mapping value*5/9 - 160/9: a source value
                                    // of 50 becomes 10.0000, and 32 becomes 0.0000.
                                    factor = 5 / 9.0f;
                                    offset = -160 / 9.0f;
                                }
                                else if (id==12 || id==36)
                                {
                                    factor = 1000f;
                                    offset = 0f;
                                }
                            }//if(componente instanceof PlantaEnfriadora)
                            
                            
                            else if(componente instanceof Caldera)
                            {
                                if(id==1 || id==18)
                                {
                                    factor = 0.293f;
                                    offset = 0;
                                }
                                else if (id==7)
                                {
                                    factor = 5 / 9.0f;
                                    offset = -160 / 9.0f;
                                }
                                else if(id==12)
                                {
                                    factor = 1000f;
                                    offset = 0f;
                                }
                            }//if(componente instanceof Caldera)
                            
                            
                            else if(componente instanceof Sistema)
                            {
                                if(id == 3)
                                {
                                    factor = 5/9.0f;
                                    offset = -160/9.0f;
                                }
                                else if (id==36)
                                {
                                    factor = 1f;
                                    offset = 0f;
                                }
                                else if (id==17)
                                {
                                    factor = 1.69901f;
                                    offset = 0f;
                                }
                                else if (id==33 || id==46 || id==47)
                                {
                                    factor = 1000f;
                                    offset = 0f;
                                }
                                else
                                {
                                    // Any other Sistema id, including ids not listed here, is
                                    // scaled by 0.293 rather than left unchanged.
                                    factor = 0.293f;
                                    offset = 0f;
                                }
                            }//if(componente instanceof Sistema)
                            
                            
                            else if(componente instanceof TorreRefrigeracion)
                            {
                                if(id == 1)
                                {
                                    factor = 0.293f;
                                    offset = 0;
                                }
                                else if (id==6)
                                {
                                    factor = 5 / 9.0f;
                                    offset = -160 / 9.0f;
                                }
                                else if(id==24)
                                {
                                    factor = 1000f;
                                    offset = 0f;
                                }
                            }//if(componente instanceof TorreRefrigeracion)
                            
                            
                            else if(componente instanceof Zona)
                            {
                                if(id == 8)
                                {
                                    factor = 0.293f;
                                    offset = 0;
                                }
                                else if (id==6)
                                {
                                    factor = 5 / 9.0f;
                                    offset = -160 / 9.0f;
                                }
                            }//if(componente instanceof Zona)

                        }

                  
                        // The conversion is applied only when writing; variables keeps the raw
                        // source values.
                        linea = linea + ", " + JeUtil.formatear(factor * variables[indices[j][n]][i] + offset, "0.0000", '.');
                    }
                }

                

                csv.addLinea(linea);
            }//for 8760 intervalos

            csv.salvarTxt();
        }//if listaDH>0






        return listaDH.size();
    }

}
